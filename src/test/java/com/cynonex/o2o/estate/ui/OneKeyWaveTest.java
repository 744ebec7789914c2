package com.cynonex.o2o.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.estate.AppHost;
import com.tonell.cqhodc.wuye.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** One-key wave: the ring fetches the owner's wave, downloads it and plays it with the ring animation. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyWaveTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** Home once the wave fetched at login is on the device's storage. */
    private static MainActivity home(File waves) throws Exception {
        MainActivity main = AppHost.login("13800000001", "123456");
        AppHost.await("the wave of the login", () -> waves.list() != null && waves.list().length > 0);
        return main;
    }

    @Test
    public void ringPlaysTheDownloadedWave() throws Exception {
        // the device's player can play any sound file, for one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        File waves = new File(StoragePaths.getWaveDir());
        MainActivity main = home(waves);
        AnimationDrawable ring = (AnimationDrawable) ((ImageView) main.findViewById(R.id.unlockImageView)).getDrawable();
        assertFalse(ring.isRunning());
        Set<Thread> timers = timers();

        Screens.click(main.findViewById(R.id.unlockBgImageView));
        AppHost.await("playing", () -> player[0] != null && player[0].getState() == ShadowMediaPlayer.State.STARTED);
        // the player's progress timer
        Set<Thread> timer = timers();
        timer.removeAll(timers);
        assertEquals(1, timer.size());
        assertTrue(ring.isRunning());
        // the file the player was given is the wave downloaded into the app's wave folder
        Field path = DataSource.class.getDeclaredField("dataSource");
        path.setAccessible(true);
        File played = new File((String) path.get(player[0].getDataSource()));
        assertEquals(waves.getCanonicalFile(), played.getCanonicalFile().getParentFile());
        assertEquals("RIFF", new String(Files.readAllBytes(played.toPath()), 0, 4, "US-ASCII"));
        // the rings play once and stop by themselves on the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Drawable last = ring.getFrame(ring.getNumberOfFrames() - 1);
        assertSame(last, ring.getCurrent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertSame(last, ring.getCurrent());

        // closing home releases the player, and its timer ends
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        AppHost.await("the timer ends", () -> !timer.iterator().next().isAlive());
    }

    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && t.isAlive()) {
                timers.add(t);
            }
        }
        return timers;
    }

    @Test
    public void failedLoadShowsItsMessage() throws Exception {
        File waves = new File(StoragePaths.getWaveDir());
        MainActivity main = home(waves);
        // the storage cannot take the file: a plain file stands where the wave folder was
        for (File f : waves.listFiles()) {
            assertTrue(f.delete());
        }
        assertTrue(waves.delete() && waves.createNewFile());

        Screens.click(main.findViewById(R.id.unlockBgImageView));
        Screens.awaitToast(main, R.string.account_wave_load_error);
    }
}
