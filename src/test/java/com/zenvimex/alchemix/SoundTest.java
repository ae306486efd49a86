/*
 * Covers EActivity's static audio entries. The msc calls fill and play a sounds array of players,
 * one per slot, and the bg calls handle one music track. Device volume is set through the music
 * stream, and readApk finds an asset's place inside the package file. Robolectric's
 * ShadowMediaPlayer stands in for the decoder. The volume checks pin the exact numbers the sound
 * volume, master level and position give per channel.
 */
package com.zenvimex.alchemix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import com.a.a.a.b.io.StreamUtils;

public class SoundTest extends FreshProcess {
    private EActivity activity;

    @Before
    public void launchWithDecoder() {
        activity = launch();
        // the device's decoder: every medium lasts 1234 ms and is prepared at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1234, 0));
    }

    private static MediaPlayer sound(int slot) throws Exception {
        // Reads EActivity's private static sounds array by reflection. It becomes null after
        // mscclear.
        return ((MediaPlayer[]) field(EActivity.class, "sounds"))[slot];
    }

    private static void assertVolumes(MediaPlayer player, float left, float right) {
        assertEquals(left, shadowOf(player).getLeftVolume(), 1e-3);
        assertEquals(right, shadowOf(player).getRightVolume(), 1e-3);
    }

    @Test
    public void soundEffectsPlayFromAssets() throws Exception {
        EActivity.mscinit(3, 2);
        // mscloadsound returns the medium's length in ms, here 1234 from the decoder above. For a
        // missing asset it returns 0.
        assertEquals(1234, EActivity.mscloadsound(0, "beep.ogg", false, 0.5f));
        EActivity.mscplay(0, true);
        MediaPlayer player = sound(0);
        assertTrue(player.isPlaying() && player.isLooping());
        // A load volume of 0.5 plays at 0.495 on each channel, a factor of 0.99.
        assertVolumes(player, 0.495f, 0.495f);
        EActivity.mscpos(0, -0.3f, 0, 0);
        // Position x = -0.3 scales both channels by 0.931 and the right one by a further 0.49.
        assertVolumes(player, 0.495f * 0.931f, 0.495f * 0.931f * 0.49f);
        EActivity.mscvolume(0, 1);
        // mscvolume replaces the load volume: 1 plays at 0.99, with the same position factors.
        assertVolumes(player, 0.99f * 0.931f, 0.99f * 0.931f * 0.49f);
        EActivity.mscstop(0);
        assertFalse(player.isPlaying());
        EActivity.mscplay(0, false);
        assertTrue(player.isPlaying() && !player.isLooping());
        EActivity.mscunload(0);
        assertNull(sound(0));
        EActivity.mscclear();
        assertNull(field(EActivity.class, "sounds"));
    }

    @Test
    public void pitchIsClampedAndMasterCapped() throws Exception {
        EActivity.mscinit(1, 1);
        EActivity.mscloadsound(0, "beep.ogg", false, 1);
        EActivity.mscpitch(0, 3);
        // Pitch is kept in [0.5, 2]: 3 is stored as 2, and 0.2 as 0.5.
        assertEquals(2, ((float[]) field(EActivity.class, "pitches"))[0], 0);
        EActivity.mscpitch(0, 0.2f);
        assertEquals(0.5f, ((float[]) field(EActivity.class, "pitches"))[0], 0);
        EActivity.mscmaster(1);
        EActivity.mscpos(0, 0.5f, 0, 0);
        // Master 1 plays at 0.99. Position x = +0.5 scales both channels by 0.885 and the left one
        // by a further 0.15, the mirror of the negative case.
        assertVolumes(sound(0), 0.99f * 0.885f * 0.15f, 0.99f * 0.885f);
    }

    @Test
    public void missingSoundLeavesTheSlotEmpty() throws Exception {
        EActivity.mscinit(2, 1);
        assertEquals(0, EActivity.mscloadsound(1, "missing.ogg", false, 1));
        assertNull(sound(1));
        // Playing an empty slot creates no player.
        EActivity.mscplay(1, true);
        assertNull(sound(1));
    }

    @Test
    public void musicPlaysFromAssets() {
        assertTrue(EActivity.bgload("tune.ogg"));
        // bgload returns true for tune.ogg and false for beep.ogg and missing.ogg.
        assertFalse(EActivity.bgload("beep.ogg"));
        EActivity.bgplay(true, 0);
        assertTrue(EActivity.bgisplaying());
        EActivity.bgSeek(300);
        // The seek takes effect only once the main looper runs. bgSeek(-1) then returns the
        // position without moving it.
        ShadowLooper.idleMainLooper();
        assertEquals(300, EActivity.bgSeek(-1));
        EActivity.bgvol(0.3f);
        EActivity.bgstop();
        assertFalse(EActivity.bgisplaying());
        EActivity.bgplay(true, 0);
        // Playing again after bgstop resumes at 300, not at the start.
        assertEquals(300, EActivity.bgSeek(-1));
        EActivity.bgunload();
        assertFalse(EActivity.bgisplaying());
        assertFalse(EActivity.bgload("missing.ogg"));
        assertTrue(EActivity.bgload("tune.ogg"));
    }

    @Test
    public void deviceVolumeIsTheMusicStream() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        EActivity.mscsetdevice(0.5f);
        // 0.5 sets the stream to max / 2 with integer division, and mscgetdevice reads back that
        // index over max. With a maximum of 15, for example, it sets 7 and reads 7/15.
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals((max / 2) / (float) max, EActivity.mscgetdevice(), 1e-6);
    }

    @Test
    public void readApkFindsTheAssetInThePackage() throws Exception {
        // readApk returns the asset's offset and length in the package file. The raw bytes there
        // equal the asset only when its entry is stored uncompressed.
        int[] at = EActivity.readApk("tune.ogg");
        byte[] apk = Files.readAllBytes(Paths.get(activity.getPackageResourcePath()));
        try (InputStream asset = activity.getAssets().open("tune.ogg")) {
            assertArrayEquals(StreamUtils.readAllBytes(asset), Arrays.copyOfRange(apk, at[0], at[0] + at[1]));
        }
        // A missing asset gives {0, 0}.
        assertArrayEquals(new int[] { 0, 0 }, EActivity.readApk("missing.ogg"));
    }
}
