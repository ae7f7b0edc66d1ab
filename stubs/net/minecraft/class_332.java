/* Stand-in for Minecraft 1.21.11's class_332: the GUI draw context, drawing with Java2D into an image at the
 * window's size and keeping each visible text with its screen position. */
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {

    private static final Map<class_2960, BufferedImage> TEXTURES = new HashMap<>();

    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D g;
    private final int scale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(32);
    private final class_1041 window;

    public class_332(class_1041 window) {
        this.window = window;
        scale = window.method_4495();
        image = new BufferedImage(window.method_4489(), window.method_4506(), BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
    }

    private void place() {
        AffineTransform t = AffineTransform.getScaleInstance(scale, scale);
        t.concatenate(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        g.setTransform(t);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        place();
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {
        place();
        g.setPaint(new GradientPaint(0, y1, new Color(top, true), 0, y2, new Color(bottom, true)));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        // The shadow flag is ignored here; the game draws a darker copy one pixel down and right
        // when it is set.
        if (color >>> 24 != 0) {
            place();
            g.setColor(new Color(color, true));
            g.drawString(text, x, y + 8);
            Vector2f at = pose.transformPosition(new Vector2f(x, y));
            texts.add(Math.round(at.x) + " " + Math.round(at.y) + " " + text);
        }
        return x + font.method_1727(text);
    }

    public int method_51430(class_327 font, class_5481 line, int x, int y, int color, boolean shadow) {
        return method_51433(font, line.text(), x, y, color, shadow);
    }

    public void method_25300(class_327 font, String text, int x, int y, int color) {
        method_51433(font, text, x - font.method_1727(text) / 2, y, color, true);
    }

    public void method_35719(class_327 font, class_5481 line, int x, int y, int color) {
        method_25300(font, line.text(), x, y, color);
    }

    /** Draws the region (u, v, regionW, regionH) of a texture of texW x texH over w x h; a missing texture draws nothing. */
    public void method_25302(Object pipeline, class_2960 texture, int x, int y, float u, float v, int w, int h,
                             int regionW, int regionH, int texW, int texH) {
        BufferedImage img = TEXTURES.computeIfAbsent(texture, class_332::load);
        // The pipeline argument is ignored here, and a missing texture shows nothing, where the
        // game draws its magenta and black missing-texture pattern.
        if (img != null) {
            place();
            float sx = img.getWidth() / (float) texW, sy = img.getHeight() / (float) texH;
            g.drawImage(img, x, y, x + w, y + h, Math.round(u * sx), Math.round(v * sy),
                    Math.round((u + regionW) * sx), Math.round((v + regionH) * sy), null);
        }
    }

    private static BufferedImage load(class_2960 id) {
        try (InputStream in = class_332.class.getResourceAsStream("/assets/" + id.namespace() + "/" + id.path())) {
            return in == null ? null : ImageIO.read(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** An item has no art here: a plain square stands for it. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            method_25294(x + 2, y + 2, x + 14, y + 14, 0xFF8B8B8B);
        }
    }

    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
        // Only the count is drawn here; the game's overlay also draws the durability bar and the
        // cooldown shade.
        if (stack.method_7947() > 1) {
            String count = Integer.toString(stack.method_7947());
            method_51433(font, count, x + 17 - font.method_1727(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public int method_51421() {
        return window.method_4486();
    }

    public int method_51443() {
        return window.method_4502();
    }
}
