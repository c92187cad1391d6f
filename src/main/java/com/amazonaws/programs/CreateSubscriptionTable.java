/*
 * Standalone program that asks DynamoDB to create the subscriptions table, keyed only by a string
 * id attribute, with 5 read and 5 write capacity units. It calls createTable on the low-level
 * client directly and does not wait for the table to become active. So the success message means
 * only that the request was accepted, not that the table is ready.
 */
package com.amazonaws.programs;

import com.amazonaws.auth.profile.ProfileCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDB;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClientBuilder;
import com.amazonaws.services.dynamodbv2.model.AttributeDefinition;
import com.amazonaws.services.dynamodbv2.model.CreateTableRequest;
import com.amazonaws.services.dynamodbv2.model.KeySchemaElement;
import com.amazonaws.services.dynamodbv2.model.KeyType;
import com.amazonaws.services.dynamodbv2.model.ProvisionedThroughput;
import com.amazonaws.services.dynamodbv2.model.ScalarAttributeType;

public class CreateSubscriptionTable {

    public static void main(String[] args) {
        String tableName = "subscriptions";

        // With id as the only key, each subscription item needs its own unique string id, and
        // writing an existing id replaces that item; nothing in this program generates ids.
        String id = "id"; // Primary key for subscription table

        try {
            // Create a new AmazonDynamoDB client
            AmazonDynamoDB client = AmazonDynamoDBClientBuilder.standard()
                    .withRegion(Regions.AP_SOUTHEAST_2)
				    .withCredentials(new ProfileCredentialsProvider("app-profile")).build();

            // Define key schema for the subscription table
            KeySchemaElement subscriptionIdKeySchemaElement = new KeySchemaElement()
                    .withAttributeName(id)
                    .withKeyType(KeyType.HASH);
            AttributeDefinition subscriptionIdAttributeDefinition = new AttributeDefinition()
                    .withAttributeName(id)
                    .withAttributeType(ScalarAttributeType.S);

            // Define provisioned throughput
            ProvisionedThroughput provisionedThroughput = new ProvisionedThroughput()
                    .withReadCapacityUnits(5L)
                    .withWriteCapacityUnits(5L);

            // Create the create table request
            CreateTableRequest createTableRequest = new CreateTableRequest()
                    .withTableName(tableName)
                    .withKeySchema(subscriptionIdKeySchemaElement)
                    .withAttributeDefinitions(subscriptionIdAttributeDefinition)
                    .withProvisionedThroughput(provisionedThroughput);

            // Create the DynamoDB table for subscriptions
            client.createTable(createTableRequest);

            System.out.println("Subscription table created successfully!");
        } catch (Exception e) {
            System.err.println("Error creating subscription table:");
            e.printStackTrace();
        }
    }
}
