/*
 * Integration tests that run each setup program's main against live AWS, then inspect the outcome
 * with their own clients: the key schemas of the login, music and subscriptions tables, a stored
 * user with a bcrypt password, loaded song attributes, and uploaded artist images. Tests that load
 * data first run the matching create program so that the target table exists.
 */
package com.amazonaws.programs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.auth.profile.ProfileCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDB;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClientBuilder;
import com.amazonaws.services.dynamodbv2.document.DynamoDB;
import com.amazonaws.services.dynamodbv2.document.Item;
import com.amazonaws.services.dynamodbv2.document.Table;
import com.amazonaws.services.dynamodbv2.model.KeySchemaElement;
import com.amazonaws.services.dynamodbv2.model.KeyType;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.util.IOUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

class ProgramsTest {

    /**
     * Low-level client used both for describeTable and, wrapped in the document API, for item
     * reads, with the same profile and region as MusicRepository.
     */
    private final AmazonDynamoDB dynamoDB = AmazonDynamoDBClientBuilder.standard()
            .withRegion(Regions.AP_SOUTHEAST_2)
            .withCredentials(new ProfileCredentialsProvider("app-profile")).build();

    private final AmazonS3 s3 = AmazonS3ClientBuilder.standard()
            .withRegion(Regions.AP_SOUTHEAST_2)
            .withCredentials(new ProfileCredentialsProvider("app-profile")).build();

    /**
     * Requires the key schema to be exactly one HASH element on the given attribute, so an added
     * sort key would also fail.
     */
    private void assertHashKey(String table, String key) {
        assertEquals(List.of(new KeySchemaElement(key, KeyType.HASH)),
                dynamoDB.describeTable(table).getTable().getKeySchema());
    }

    @Test
    void createLoginTable() {
        CreateLoginTable.main(new String[0]);
        assertHashKey("login", "email");
    }

    @Test
    void createMusicTable() {
        CreateMusicTable.main(new String[0]);
        // Music uses a composite key, with title as the partition key and artist as the sort key,
        // in that order.
        assertEquals(List.of(new KeySchemaElement("title", KeyType.HASH), new KeySchemaElement("artist", KeyType.RANGE)),
                dynamoDB.describeTable("music").getTable().getKeySchema());
    }

    @Test
    void createSubscriptionTable() {
        CreateSubscriptionTable.main(new String[0]);
        assertHashKey("subscriptions", "id");
    }

    @Test
    void usersToLoginDB() {
        CreateLoginTable.main(new String[0]);
        UsersToLoginDB.main(new String[0]);
        Item user = new DynamoDB(dynamoDB).getTable("login").getItem("email", "bob@example.com");
        assertEquals("bob", user.getString("user_name"));
        // The stored password is a bcrypt hash, so it is checked with matches rather than compared
        // as text.
        assertTrue(new BCryptPasswordEncoder().matches("123456", user.getString("password")));
    }

    @Test
    void uploadA2DataMusicDB() {
        CreateMusicTable.main(new String[0]);
        UploadA2DataMusicDB.main(new String[0]);
        Table music = new DynamoDB(dynamoDB).getTable("music");
        // Both key parts are needed to fetch one song, and both are looked up upper-cased.
        Item song = music.getItem("title", "HEY JUDE", "artist", "THE BEATLES");
        assertEquals("1968", song.getString("year"));
        assertEquals("https://example.com/hey-jude", song.getString("web_url"));
        assertEquals("http://127.0.0.1:4569/TheBeatles.jpg", song.getString("image_url"));
        // songs that share a title are kept apart by their artists
        assertEquals("2002", music.getItem("title", "DAYLIGHT", "artist", "COLDPLAY").getString("year"));
        assertEquals("2019", music.getItem("title", "DAYLIGHT", "artist", "TAYLOR SWIFT").getString("year"));
    }

    @Test
    void imagesToBucket() throws Exception {
        ImagesToBucket.main(new String[0]);
        for (String artist : List.of("TaylorSwift", "Coldplay", "TheBeatles")) {
            byte[] served = Files.readAllBytes(Path.of("stubs/images", artist + ".jpg"));
            // Object keys upper-case the artist: TaylorSwift.jpg is read back from
            // images/TAYLORSWIFT.jpg and must match the local stub file byte for byte.
            byte[] stored = IOUtils.toByteArray(s3.getObject("music-bucket-a2",
                    "images/" + artist.toUpperCase() + ".jpg").getObjectContent());
            assertArrayEquals(served, stored);
        }
    }
}
