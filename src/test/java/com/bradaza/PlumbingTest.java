package com.bradaza;

import com.bradaza.gcframework.utils.DataCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {

    @Test
    public void codecRoundTripsAsTextAndRefusesAnotherKey() {
        String plain = "{\"gameId\":\"301\",\"name\":\"玩家\"}";
        String encoded = new String(DataCodec.encrypt("key-one", plain));
        assertTrue(encoded.matches("[A-Za-z0-9+/=]+"));
        assertEquals(plain, DataCodec.decode("key-one", encoded));
        assertNull(DataCodec.decode("key-two", encoded));
    }
}
