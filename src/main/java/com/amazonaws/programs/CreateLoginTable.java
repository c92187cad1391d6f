/*
 * Standalone program that creates the DynamoDB table named login, keyed only by a string email
 * attribute. It uses credentials from the app-profile profile in the AP_SOUTHEAST_2 region. It
 * blocks until the table is active, then reports success or the exception message to the console.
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

public class CreateLoginTable {

	    public static void main(String[] args) {
	        String tableName = "login";
	        // Because email is the only HASH key, each email names exactly one item, and a later
	        // put with the same email replaces the earlier one.
	        String primaryKey = "email";

	        AmazonDynamoDB client = AmazonDynamoDBClientBuilder.standard()
	                .withRegion(Regions.AP_SOUTHEAST_2)
	                .withCredentials(new ProfileCredentialsProvider("app-profile"))
	                .build();

	        DynamoDB dynamoDB = new DynamoDB(client);

	        CreateTableRequest request = new CreateTableRequest()
	                .withTableName(tableName)
	                .withKeySchema(new KeySchemaElement(primaryKey, KeyType.HASH))
	                .withAttributeDefinitions(new AttributeDefinition(primaryKey, ScalarAttributeType.S))
	                .withProvisionedThroughput(new ProvisionedThroughput()
	                        .withReadCapacityUnits(5L)
	                        .withWriteCapacityUnits(5L));

	        try {
	            Table table = dynamoDB.createTable(request);
	            // waitForActive blocks while the table is still being created, so the success line
	            // prints only once the table can take writes.
	            table.waitForActive();
	            System.out.println("Table created successfully");
	        } catch (Exception e) {
	            System.err.println("Unable to create table: " + e.getMessage());
	        }
	    }

	
}
