/*
 * Integration test that recreates and reloads the music table, then checks through the
 * Spring-wired MusicService that artist matching ignores case, that empty and null arguments both
 * drop their filter, and that combined filters narrow the results.
 */
package com.a2.aws;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.a2.aws.model.Music;
import com.a2.aws.service.MusicService;
import com.amazonaws.programs.CreateMusicTable;
import com.amazonaws.programs.UploadA2DataMusicDB;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class MusicQueryTest {

    @Test
    void queryMusicByParams() {
        CreateMusicTable.main(new String[0]);
        UploadA2DataMusicDB.main(new String[0]);
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.a2.aws")) {
            MusicService musicService = context.getBean(MusicService.class);

            // An empty title and a null year leave only the artist filter; titles are sorted
            // before comparing because scan order is not fixed.
            List<Music> byArtist = musicService.queryMusicByParams("", "taylor SWIFT", null);
            assertEquals(List.of("DAYLIGHT", "LOVE STORY", "SHAKE IT OFF"), byArtist.stream().map(Music::getTitle).sorted().toList());
            assertEquals(List.of("TAYLOR SWIFT"), byArtist.stream().map(Music::getArtist).distinct().toList());

            assertEquals(List.of("YELLOW"), musicService.queryMusicByParams("Yellow", null, "2000").stream()
                    .map(Music::getTitle).toList());
            assertEquals(List.of(), musicService.queryMusicByParams("Yellow", "", "1999"));
            // With every filter blank the call is a full scan, so the count equals the number of
            // songs loaded.
            assertEquals(6, musicService.queryMusicByParams(null, "", "").size());
        }
    }
}
