/*
 * Scans the DynamoDB music table for songs whose title, artist and year equal the given values,
 * skipping any field passed as null or empty. Each supplied field becomes one equality condition
 * and the conditions are joined with AND, so passing no fields returns every item in the table.
 */
package com.a2.aws.repository;

import com.a2.aws.model.Music;
import com.amazonaws.auth.profile.ProfileCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClientBuilder;
import com.amazonaws.services.dynamodbv2.document.DynamoDB;
import com.amazonaws.services.dynamodbv2.document.Item;
import com.amazonaws.services.dynamodbv2.document.Table;
import com.amazonaws.services.dynamodbv2.document.spec.ScanSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class MusicRepository {

    /**
     * One table handle per repository bean, built when the bean is created, using the local
     * app-profile credentials in the ap-southeast-2 region.
     */
    private final Table table = new DynamoDB(AmazonDynamoDBClientBuilder.standard()
            .withRegion(Regions.AP_SOUTHEAST_2)
            .withCredentials(new ProfileCredentialsProvider("app-profile")).build()).getTable("music");

    public List<Music> findMusicByParams(String title, String artist, String year) {
        // Title and artist are stored upper-cased; "year" is a reserved word, hence the name placeholder
        Map<String, String> names = new HashMap<>();
        Map<String, Object> values = new HashMap<>();
        List<String> conditions = new ArrayList<>();
        // Upper-casing here makes matching ignore the caller's case, so "taylor SWIFT" finds
        // "TAYLOR SWIFT"; the year is compared exactly as given.
        addCondition("title", title == null ? null : title.toUpperCase(), names, values, conditions);
        addCondition("artist", artist == null ? null : artist.toUpperCase(), names, values, conditions);
        addCondition("year", year, names, values, conditions);

        ScanSpec scanSpec = new ScanSpec();
        // The filter, name and value maps are attached only when at least one condition exists;
        // otherwise the spec stays bare and the scan is unfiltered.
        if (!conditions.isEmpty()) {
            scanSpec.withFilterExpression(String.join(" AND ", conditions)).withNameMap(names).withValueMap(values);
        }
        List<Music> songs = new ArrayList<>();
        // The returned collection fetches further pages as it is iterated, so the loop reads every
        // matching item rather than only the first page.
        for (Item item : table.scan(scanSpec)) {
            songs.add(new Music(item.getString("title"), item.getString("artist"), item.getString("year"),
                    item.getString("web_url"), item.getString("image_url")));
        }
        return songs;
    }

    private static void addCondition(String attribute, String value, Map<String, String> names,
            Map<String, Object> values, List<String> conditions) {
        // Null and empty both mean no filter; for example, title "Yellow" adds "#title = :title"
        // with :title bound to "YELLOW".
        if (value != null && !value.isEmpty()) {
            names.put("#" + attribute, attribute);
            values.put(":" + attribute, value);
            conditions.add("#" + attribute + " = :" + attribute);
        }
    }
}
