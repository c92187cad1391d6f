/*
 * Spring service that passes a title, artist and year query straight to the injected
 * MusicRepository and returns its list of Music unchanged.
 */
package com.a2.aws.service;

import com.a2.aws.model.Music;
import com.a2.aws.repository.MusicRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MusicService {

    @Autowired
    private MusicRepository musicRepository;

    public List<Music> queryMusicByParams(String title, String artist, String year) {
        return musicRepository.findMusicByParams(title, artist, year);
    }

}
