// Stand-in for the estate REST back end: the media it makes (captcha PNG, unlock-key WAV, seed pictures, the APK).
package estate.stub;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Media {
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Random RANDOM = new SecureRandom();

    private Media() {
    }

    static String captchaText(int len) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) {
            b.append(CAPTCHA_CHARS.charAt(RANDOM.nextInt(CAPTCHA_CHARS.length())));
        }
        return b.toString();
    }

    /** A PNG with the text drawn in tilted letters over noise lines. */
    static byte[] captchaPng(String text, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, width, height);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(160), RANDOM.nextInt(160), RANDOM.nextInt(160)));
            g.setStroke(new BasicStroke(1f));
            g.drawLine(RANDOM.nextInt(width), RANDOM.nextInt(height), RANDOM.nextInt(width), RANDOM.nextInt(height));
        }
        int cell = width / (text.length() + 1);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, height * 2 / 3)));
        for (int i = 0; i < text.length(); i++) {
            AffineTransform saved = g.getTransform();
            int x = cell / 2 + i * cell + RANDOM.nextInt(Math.max(1, cell / 4));
            int y = height * 3 / 4;
            g.rotate((RANDOM.nextDouble() - 0.5) * 0.6, x, y);
            g.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), RANDOM.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), x, y);
            g.setTransform(saved);
        }
        for (int i = 0; i < width * height / 40; i++) {
            img.setRGB(RANDOM.nextInt(width), RANDOM.nextInt(height), RANDOM.nextInt(0xffffff));
        }
        g.dispose();
        return png(img);
    }

    /** A labelled picture standing for a seeded photo (repair photos, door-station thumbs, faces, avatars). */
    static byte[] labelPng(String label, int seed) {
        int w = 320;
        int h = 240;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Random r = new Random(seed);
        g.setColor(new Color(80 + r.nextInt(150), 80 + r.nextInt(150), 80 + r.nextInt(150)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
        g.drawString(label, 12, h / 2);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The one-key unlock sound: 8 kHz 16-bit mono PCM WAV. Each character of the key is a 120 ms tone
     * (digit d at 1000 + 150*d Hz, other characters by their code), with a 1800 Hz start and stop mark.
     */
    static byte[] wave(String key) {
        int rate = 8000;
        int toneSamples = rate * 120 / 1000;
        int gapSamples = rate * 30 / 1000;
        int tones = key.length() + 2;
        int samples = tones * (toneSamples + gapSamples);
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int t = 0; t < tones; t++) {
            double freq;
            if (t == 0 || t == tones - 1) {
                freq = 1800;
            } else {
                char c = key.charAt(t - 1);
                freq = Character.isDigit(c) ? 1000 + 150 * (c - '0') : 1000 + 10 * (c % 64);
            }
            for (int i = 0; i < toneSamples; i++) {
                double env = Math.min(1.0, Math.min(i, toneSamples - i) / 40.0);
                pcm.putShort((short) (Math.sin(2 * Math.PI * freq * i / rate) * 12000 * env));
            }
            for (int i = 0; i < gapSamples; i++) {
                pcm.putShort((short) 0);
            }
        }
        byte[] data = pcm.array();
        ByteBuffer wav = ByteBuffer.allocate(44 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length).put(data);
        return wav.array();
    }

    /** A small APK-shaped zip naming its version (enough for download, progress and the install prompt). */
    static byte[] apk(int versionCode, String versionName) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nCreated-By: estate stub server\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("versionCode=" + versionCode + "\nversionName=" + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
