/*
 * Standalone program that loads the song catalogue from the a2.json object in S3 into the music
 * DynamoDB table. It reads the whole object into a string, parses it with Jackson, and writes one
 * item per entry of the songs array, one putItem call each. Title and artist are upper-cased
 * before they form the (title, artist) key, so lookups must pass upper-case values to match.
 */
package com.amazonaws.programs;

import com.amazonaws.auth.profile.ProfileCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDB;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClientBuilder;
import com.amazonaws.services.dynamodbv2.document.DynamoDB;
import com.amazonaws.services.dynamodbv2.document.Item;
import com.amazonaws.services.dynamodbv2.document.Table;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.util.IOUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Iterator;

public class UploadA2DataMusicDB {

    public static void main(String[] args) {
        String tableName = "music";
        String bucketName = "music-bucket-a2";
        String jsonFilePath = "a2.json";

        try {
            // Read JSON file from S3 bucket
            AmazonS3 s3Client = AmazonS3ClientBuilder.standard()
                    .withRegion(Regions.AP_SOUTHEAST_2)
				    .withCredentials(new ProfileCredentialsProvider("app-profile")).build();
            S3Object jsonObject = s3Client.getObject(bucketName, jsonFilePath);
            String jsonData = IOUtils.toString(jsonObject.getObjectContent());

            // Parse JSON data
            ObjectMapper objectMapper = new ObjectMapper();
            JsonNode jsonNode = objectMapper.readTree(jsonData);
            JsonNode songsArray = jsonNode.get("songs");

            // Create DynamoDB client
            AmazonDynamoDB client = AmazonDynamoDBClientBuilder.standard()
                    .withRegion(Regions.AP_SOUTHEAST_2)
				    .withCredentials(new ProfileCredentialsProvider("app-profile")).build();
            DynamoDB dynamoDB = new DynamoDB(client);
            // getTable makes no service call. A missing table shows up only as an unchecked
            // exception on the first putItem, and the IOException handler below does not catch it.
            Table table = dynamoDB.getTable(tableName);

            // Iterate through songs and add them to DynamoDB
            Iterator<JsonNode> iterator = songsArray.elements();
            while (iterator.hasNext()) {
                JsonNode songNode = iterator.next();
                // Because of this upper-casing, two entries that differ only in case, e.g. Hello
                // by Band and HELLO by band, map to the same key, and the later entry overwrites
                // the earlier one.
                String title = songNode.get("title").asText().toUpperCase();
                String artist = songNode.get("artist").asText().toUpperCase();
                // A song missing any of these five fields makes get return null, so asText throws
                // and stops the upload partway through the array.
                String year = songNode.get("year").asText();
                String webUrl = songNode.get("web_url").asText();
                String imageUrl = songNode.get("img_url").asText();

                // Construct DynamoDB item
                Item item = new Item()
                        .withPrimaryKey("title", title, "artist", artist)
                        .withString("year", year)
                        .withString("web_url", webUrl)
                        .withString("image_url", imageUrl);

                // Add item to DynamoDB
                table.putItem(item);
            }

            System.out.println("Data uploaded to DynamoDB table successfully!");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
