/*
 * Standalone program that reads users from the local file aws/users.json and writes each one to
 * the login DynamoDB table. Each entry's email becomes the item key and user_name is copied as is.
 * The plain password is replaced by its BCrypt hash before the put, so the table holds only
 * hashes. Running it again overwrites the items that have the same email.
 */
package com.amazonaws.programs;

import com.amazonaws.auth.profile.ProfileCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDB;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClientBuilder;
import com.amazonaws.services.dynamodbv2.document.DynamoDB;
import com.amazonaws.services.dynamodbv2.document.Item;
import com.amazonaws.services.dynamodbv2.document.Table;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public class UsersToLoginDB {

    public static void main(String[] args) {
        String tableName = "login";
        // This relative path is resolved against the process's working directory, not the
        // classpath.
        String usersJsonFilePath = "aws/users.json";

        try {
            // Load the users.json file
            ObjectMapper objectMapper = new ObjectMapper();
            JsonNode usersNode = objectMapper.readTree(new File(usersJsonFilePath)).get("users");

            // Initialize DynamoDB client
            AmazonDynamoDB client = AmazonDynamoDBClientBuilder.standard()
                    .withRegion(Regions.AP_SOUTHEAST_2)
				    .withCredentials(new ProfileCredentialsProvider("app-profile")).build();
            DynamoDB dynamoDB = new DynamoDB(client);
            Table table = dynamoDB.getTable(tableName);

            // Iterate over users and upload them to DynamoDB
            Iterator<JsonNode> iterator = usersNode.elements();
            while (iterator.hasNext()) {
                JsonNode userNode = iterator.next();
                String email = userNode.get("email").asText();
                String userName = userNode.get("user_name").asText();
                String password = userNode.get("password").asText();

                // Construct DynamoDB item
                Item item = new Item()
                        .withPrimaryKey("email", email)
                        .withString("user_name", userName)
                        .withString("password", new BCryptPasswordEncoder().encode(password));

                // Upload item to DynamoDB
                table.putItem(item);
            }

            // This prints only after every user has been put; an IOException from the file stops
            // before any DynamoDB write.
            System.out.println("User data uploaded to DynamoDB table successfully!");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
