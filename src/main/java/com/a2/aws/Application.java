/*
 * Starts a Spring context over the com.a2.aws package, asks the MusicService bean for songs
 * matching the title, artist and year given as the three required arguments, and prints each one.
 */
package com.a2.aws;

import com.a2.aws.model.Music;
import com.a2.aws.service.MusicService;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class Application {

    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.a2.aws")) {
            for (Music music : context.getBean(MusicService.class).queryMusicByParams(args[0], args[1], args[2])) {
                System.out.println(music);
            }
        }
    }
}
