/*
 * Standalone program that copies each song's cover image into the music-bucket-a2 S3 bucket. It
 * reads the songs array of the a2.json object in that bucket to collect every img_url, then
 * downloads each URL over HTTP into memory. For each URL it looks up the artist in the same JSON
 * and uploads the bytes under images/, with a key built from the artist's name. Each helper builds
 * its own S3 client, and an IOException on any single image stops the whole loop.
 */
package com.amazonaws.programs;

import com.amazonaws.auth.profile.ProfileCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImagesToBucket {

	 public static void main(String[] args) {
	        String bucketName = "music-bucket-a2";
	        String jsonFilePath = "a2.json";
	        String imagesFolder = "images/";

	        try {
	            List<String> imageURLs = getImageURLs(bucketName, jsonFilePath);
	            AmazonS3 s3Client = AmazonS3ClientBuilder.standard()
	                    .withRegion(Regions.AP_SOUTHEAST_2)
					    .withCredentials(new ProfileCredentialsProvider("app-profile")).build();

	            for (String imageURL : imageURLs) {
	                byte[] imageData = downloadImage(imageURL);
	                // Each call fetches and parses a2.json from S3 again; if two songs share a
	                // URL, the artist of the first matching song is used.
	                String artist = getArtistName(bucketName, jsonFilePath, imageURL);
	                // Convert artist name to uppercase and remove spaces
	                String fileName = artist.replace(" ", "").toUpperCase() + ".jpg";
	                // The key is images/ plus the artist name with spaces removed and upper-cased,
	                // e.g. The Band gives images/THEBAND.jpg. Songs by the same artist therefore
	                // write the same key, and the last upload wins.
	                uploadImageToS3(s3Client, bucketName, imagesFolder + fileName, imageData);
	            }

	            System.out.println("All images uploaded to S3 bucket successfully!");
	        } catch (IOException e) {
	            // Only IOException is caught here; S3 client errors are unchecked, so they end
	            // main with their own stack trace.
	            e.printStackTrace();
	        }
	    }
	    /**
	     * Returns the img_url of every entry in the top-level songs array in file order,
	     * duplicates included. A song without img_url makes get return null, so the asText call
	     * throws.
	     */
	    private static List<String> getImageURLs(String bucketName, String jsonFileName) throws IOException {
	        List<String> imageURLs = new ArrayList<>();
	        AmazonS3 s3Client = AmazonS3ClientBuilder.standard()
                    .withRegion(Regions.AP_SOUTHEAST_2)
				    .withCredentials(new ProfileCredentialsProvider("app-profile")).build();
	        S3Object s3Object = s3Client.getObject(new GetObjectRequest(bucketName, jsonFileName));
	        try (InputStream inputStream = s3Object.getObjectContent()) {
	            ObjectMapper objectMapper = new ObjectMapper();
	            JsonNode rootNode = objectMapper.readTree(inputStream);
	            JsonNode songsArray = rootNode.get("songs");
	            for (JsonNode songNode : songsArray) {
	                String imageURL = songNode.get("img_url").asText();
	                imageURLs.add(imageURL);
	            }
	        }
	        return imageURLs;
	    }

	    /**
	     * Scans songs in file order and returns the artist of the first entry whose img_url equals
	     * imageURL exactly. If nothing matches, the caller builds the key images/.jpg.
	     */
	    private static String getArtistName(String bucketName, String jsonFileName, String imageURL) throws IOException {
	        AmazonS3 s3Client = AmazonS3ClientBuilder.standard()
                    .withRegion(Regions.AP_SOUTHEAST_2)
				    .withCredentials(new ProfileCredentialsProvider("app-profile")).build();
	        S3Object s3Object = s3Client.getObject(new GetObjectRequest(bucketName, jsonFileName));
	        try (InputStream inputStream = s3Object.getObjectContent()) {
	            ObjectMapper objectMapper = new ObjectMapper();
	            JsonNode rootNode = objectMapper.readTree(inputStream);
	            JsonNode songsArray = rootNode.get("songs");
	            for (JsonNode songNode : songsArray) {
	                String currentImageURL = songNode.get("img_url").asText();
	                if (currentImageURL.equals(imageURL)) {
	                    return songNode.get("artist").asText();
	                }
	            }
	        }
	        return ""; // Return empty string if artist name is not found
	    }

	    /**
	     * Copies the whole response body into memory through a 1024-byte buffer and returns it.
	     * Any status other than 200 becomes an IOException, which ends the loop in main.
	     */
	    private static byte[] downloadImage(String imageURL) throws IOException {
	        URL url = new URL(imageURL);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setRequestMethod("GET");
	        connection.connect();
	        int responseCode = connection.getResponseCode();
	        if (responseCode == HttpURLConnection.HTTP_OK) {
	            try (InputStream inputStream = connection.getInputStream()) {
	                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	                byte[] buffer = new byte[1024];
	                int bytesRead;
	                while ((bytesRead = inputStream.read(buffer)) != -1) {
	                    outputStream.write(buffer, 0, bytesRead);
	                }
	                return outputStream.toByteArray();
	            }
	        } else {
	            throw new IOException("Failed to download image. HTTP response code: " + responseCode);
	        }
	    }

	    private static void uploadImageToS3(AmazonS3 s3Client, String bucketName, String key, byte[] imageData) {
	        ObjectMetadata metadata = new ObjectMetadata();
	        // Giving the content length up front lets the S3 client send the in-memory stream
	        // without first buffering it to count its bytes.
	        metadata.setContentLength(imageData.length);
	        metadata.setContentType("image/jpeg"); // Assuming all images are in JPEG format

	        s3Client.putObject(new PutObjectRequest(bucketName, key, new ByteArrayInputStream(imageData), metadata));
	    }
}
