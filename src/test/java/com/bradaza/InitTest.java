package com.bradaza;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class InitTest extends SdkTestBase {

    @Test
    public void initAnswersUnityWithTheChannelResult() {
        JsonObject result = init();
        assertNotNull("initCb", result);
        assertEquals(0, result.get("code").getAsInt());
    }
}
