/*
 * Standalone program that creates the DynamoDB music table with a composite key: title as the
 * string partition key and artist as the string sort key. It builds the key schema, the attribute
 * definitions and 5/5 read and write capacity separately, then joins them into one request. After
 * the request it waits until the table is active. Any failure is caught and printed with its stack
 * trace rather than rethrown, and that includes the table already existing.
 */
package com.amazonaws.programs;

import com.amazonaws.auth.profile.ProfileCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDB;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClientBuilder;
import com.amazonaws.services.dynamodbv2.document.DynamoDB;
import com.amazonaws.services.dynamodbv2.document.Table;
import com.amazonaws.services.dynamodbv2.model.AttributeDefinition;
import com.amazonaws.services.dynamodbv2.model.CreateTableRequest;
import com.amazonaws.services.dynamodbv2.model.KeySchemaElement;
import com.amazonaws.services.dynamodbv2.model.KeyType;
import com.amazonaws.services.dynamodbv2.model.ProvisionedThroughput;
import com.amazonaws.services.dynamodbv2.model.ScalarAttributeType;

public class CreateMusicTable {

    public static void main(String[] args) {
        String tableName = "music";

        String primaryKey = "title";
        String sortKey = "artist";

        try {
            // Create a new AmazonDynamoDB client
            AmazonDynamoDB client = AmazonDynamoDBClientBuilder.standard()
                    .withRegion(Regions.AP_SOUTHEAST_2)
				    .withCredentials(new ProfileCredentialsProvider("app-profile")).build();
            // Create a DynamoDB instance
            DynamoDB dynamoDB = new DynamoDB(client);

            // Define the primary key schema: songs that share a title are told apart by artist
            KeySchemaElement keySchemaElement = new KeySchemaElement()
                    .withAttributeName(primaryKey)
                    .withKeyType(KeyType.HASH);
            // Because this element is passed second to withKeySchema and is marked RANGE, it is
            // the sort key. A put with an existing (title, artist) pair replaces that item instead
            // of adding one.
            KeySchemaElement sortKeySchemaElement = new KeySchemaElement()
                    .withAttributeName(sortKey)
                    .withKeyType(KeyType.RANGE);

            // Define the attribute definition
            AttributeDefinition attributeDefinition = new AttributeDefinition()
                    .withAttributeName(primaryKey)
                    .withAttributeType(ScalarAttributeType.S);
            // Only the two key attributes are declared here; other attributes stored later, such
            // as year or the URLs, need no definition when the table is created.
            AttributeDefinition sortKeyAttributeDefinition = new AttributeDefinition()
                    .withAttributeName(sortKey)
                    .withAttributeType(ScalarAttributeType.S);

            // Define the provisioned throughput
            ProvisionedThroughput provisionedThroughput = new ProvisionedThroughput()
                    .withReadCapacityUnits(5L)
                    .withWriteCapacityUnits(5L);

            // Create the create table request
            CreateTableRequest createTableRequest = new CreateTableRequest()
                    .withTableName(tableName)
                    .withKeySchema(keySchemaElement, sortKeySchemaElement)
                    .withAttributeDefinitions(attributeDefinition, sortKeyAttributeDefinition)
                    .withProvisionedThroughput(provisionedThroughput);

            // Create the DynamoDB table
            Table table = dynamoDB.createTable(createTableRequest);

            // Wait for the table to become active
            table.waitForActive();

            System.out.println("Table created successfully!");
        } catch (Exception e) {
            System.err.println("Error creating table:");
            e.printStackTrace();
        }
    }
}
