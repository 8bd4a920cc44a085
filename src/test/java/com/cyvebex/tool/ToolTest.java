package com.cyvebex.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.seltano.thelastsurvivor.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private File zip(String... names) throws IOException {
        File file = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void zipsExtractInsideTheFolderAndRefuseEntriesOutsideIt() throws Exception {
        File dir = tmp.newFolder("up");
        Tool.upZipFile(zip("level/", "level/a.txt", "b.txt"), dir.getPath() + "/");
        assertEquals("level/a.txt", new String(Files.readAllBytes(new File(dir, "level/a.txt").toPath())));
        assertTrue(new File(dir, "b.txt").exists());

        File out = new File(tmp.getRoot(), "un");
        java.util.Set[] sets = Tool.unzip(zip("d/", "d/c.txt").getPath(), out.getPath());
        assertEquals(1, sets[0].size());
        assertTrue(new File(out, "d/c.txt").exists());

        try {
            Tool.upZipFile(zip("../evil.txt"), tmp.newFolder("up2").getPath() + "/");
            fail();
        } catch (IOException expected) {
        }
        try {
            Tool.unzip(zip("../evil2.txt").getPath(), new File(tmp.getRoot(), "un2").getPath());
            fail();
        } catch (IOException expected) {
        }
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        assertFalse(new File(tmp.getRoot(), "evil2.txt").exists());
    }

    @Test
    public void rc4GzipBase64CodecAndRedCodec() throws Exception {
        byte[] plain = "Plaintext".getBytes(StandardCharsets.UTF_8);
        byte[] expected = {(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3};
        assertArrayEquals(expected, MMRC4.RC4Base(plain, "Key"));
        assertArrayEquals(plain, MMRC4.RC4Base(expected, "Key"));

        String text = "{\"level\":12,\"name\":\"survivor\"}";
        int flags = Base64.URL_SAFE | Base64.NO_WRAP;
        byte[] rc4 = Base64.decode(Tool.getStringForEncrypt(text), flags);
        assertEquals(text, new String(MMRC4.RC4Base(rc4, "YOUR_RC4_KEY"), StandardCharsets.UTF_8));
        String packed = Base64.encodeToString(MMRC4.RC4Base(GZipUtils.compress(text.getBytes()), "YOUR_RC4_KEY"), flags);
        assertEquals(text, Tool.getStringForDecode(packed));
        assertEquals("", Tool.getStringForDecode("not-packed"));

        for (String s : new String[]{"", "a", "ab", "hello world, the last survivor 0123456789"}) {
            assertEquals(s, Tool.getRedDecode(Tool.getRedEncode(s)));
        }
    }

    @Test
    public void preferenceAndJsonHelpers() throws Exception {
        Tool.putStringForKey("k", "v");
        assertEquals("v", Tool.getStringForKey("k"));
        Tool.putIntForKey("n", 7);
        assertEquals(7, Tool.getIntForKey("n"));
        Tool.putStringArrayForKey(activity, "p", "list", new String[]{"x", "y"});
        assertArrayEquals(new String[]{"x", "y"}, Tool.getStringArrayForKey(activity, "p", "list"));
        assertArrayEquals(new String[]{""}, Tool.getStringArrayForKey(activity, "p", "none"));

        JSONObject o = new JSONObject("{\"s\":\"t\",\"a\":[4,\"w\"],\"o\":{\"i\":1}}");
        assertEquals("t", Tool.getStringForJSONObject(o, "s"));
        assertEquals("", Tool.getStringForJSONObject(o, "missing"));
        JSONArray a = Tool.getJSONArrayForJSONObject(o, "a");
        assertEquals(4, Tool.getIntForJSONArray(a, 0));
        assertEquals("w", Tool.getStringForJSONArray(a, 1));
        assertEquals(1, Tool.getJSONObjectForJSONObject(o, "o").getInt("i"));
        assertEquals(1, Tool.convertJsonToBundle("{\"o\":{\"i\":1}}").getBundle("o").getInt("i"));
        assertEquals(1, Tool.getRandomForRateArray(new int[]{0, 5, 0}));
    }

    @Test
    public void storeShareAndStartAppIntents() {
        Tool.showMarket(activity, "com.other.game");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.other.game", store.getDataString());

        Tool.showShare(activity, "Play with me ");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Play with me http://play.google.com"));

        assertTrue(Tool.checkAPP(activity, activity.getPackageName()));
        assertFalse(Tool.checkAPP(activity, "com.not.installed"));
    }

    @Test
    public void adPositionTimingRandomIdsAndScreenFigures() {
        Tool.putTimeForAdPosition("pos");
        assertFalse(Tool.isOverdueForAdPositionRequest("pos"));
        Tool.resetTimeForAdPosition("pos");
        assertTrue(Tool.isOverdueForAdPositionShow("pos"));

        assertTrue(Tool.createRandomUUID().matches("[0-9a-z]{50}"));
        assertEquals(8, Tool.getRandomString(8).length());
        assertTrue(Tool.getDisplayScreenResolution(activity).matches("\\d+x\\d+"));
        assertTrue(Tool.getTotalMemory() >= 0);
    }
}
