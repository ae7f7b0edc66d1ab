package fr.belvoto.client;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Donnees de la carte de zone. Le fond du terrain vient de map.bin ; le
 * serveur envoie les rayons de zone, les points de controle, les QG et les allies.
 */
public final class MapData {

    /** Point de controle. */
    public record Point(String id, String name, int x, int z, char owner,
                        char capturing, float progress) {
    }

    public record Hq(char faction, int x, int z) {
    }

    public record Ally(String name, int x, int z) {
    }

    public static volatile List<Point> points = List.of();
    public static volatile List<Hq> hqs = List.of();
    public static volatile List<Ally> allies = List.of();

    /** Rayons de zone en blocs (recus en meme temps que les points). */
    public static volatile int safeR = 150;
    public static volatile int yellowR = 800;
    public static volatile int redR = 1700;

    public static volatile long lastUpdate;

    private MapData() {
    }

    /** Consomme un paquet WFMAP | C;... | P;... | H;... | A;... */
    public static boolean consume(String text) {
        // Returns true for any WFMAP text, even when parsing fails, so the caller treats it as
        // handled.
        if (!text.startsWith("WFMAP|")) {
            return false;
        }
        try {
            List<Point> ps = new ArrayList<>();
            List<Hq> hs = new ArrayList<>();
            List<Ally> as = new ArrayList<>();
            // A missing field or bad number throws and drops the whole packet; lists change only
            // after full success.
            for (String seg : text.substring(6).split("\\|")) {
                String[] f = seg.split(";");
                switch (f[0]) {
                    case "C" -> {
                        // Radii are set as they are read, so a failure later in the packet can
                        // still leave new radii.
                        safeR = Integer.parseInt(f[3]);
                        yellowR = Integer.parseInt(f[4]);
                        redR = Integer.parseInt(f[5]);
                    }
                    case "P" -> ps.add(new Point(f[1], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]),
                            f[5].charAt(0), f[6].charAt(0), Float.parseFloat(f[7])));
                    case "H" -> hs.add(new Hq(f[1].charAt(0), Integer.parseInt(f[2]), Integer.parseInt(f[3])));
                    case "A" -> as.add(new Ally(f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3])));
                    default -> {
                    }
                }
            }
            // Fresh lists are swapped into the volatile fields, so readers see either the old set
            // or the new one.
            points = ps;
            hqs = hs;
            allies = as;
            lastUpdate = System.currentTimeMillis();
        } catch (RuntimeException ignored) {
            // paquet ignore
        }
        return true;
    }

    // Fond du terrain, charge une seule fois depuis map.bin.
    public static int size;
    public static int extent;
    public static byte[] type;   // 1 octet : genre de surface
    public static byte[] shade;  // 1 octet : ombrage du relief
    private static boolean loaded;

    public static synchronized void loadBackground() {
        if (loaded) {
            return;
        }
        // Marked loaded before reading, so a missing or broken file is never retried.
        loaded = true;
        try (InputStream in = MapData.class.getResourceAsStream("/assets/belvoto_client/map.bin")) {
            if (in == null) {
                return;
            }
            DataInputStream data = new DataInputStream(in);
            size = data.readInt();
            extent = data.readInt();
            // The file holds two size*size grids read row by row; a large size can make the arrays
            // fail to allocate.
            type = new byte[size * size];
            shade = new byte[size * size];
            data.readFully(type);
            data.readFully(shade);
        } catch (Exception e) {
            // On failure only type is cleared; cellColor must not be called while type is null.
            type = null;
        }
    }

    /** Couleur RGB du terrain a la case (i, j). */
    public static int cellColor(int i, int j) {
        // Cells are stored row-major, index j*size+i; bytes are signed, so values above 127 map to
        // the default colour.
        int kind = type[j * size + i];
        int base = switch (kind) {
            case 0 -> 0x1B3566;
            case 1 -> 0x2A5598;
            case 2 -> 0xD9CB92;
            case 3 -> 0x86AD5C;
            case 4 -> 0x56893F;
            case 5 -> 0xB9AE5A;
            case 6 -> 0x4A7860;
            case 7 -> 0x365A2E;
            case 8 -> 0x65794D;
            case 9 -> 0x2C8238;
            case 10 -> 0xBA6C36;
            case 11 -> 0xDCE6EA;
            case 12 -> 0x8A8A8A;
            default -> 0x9A9A9A;
        };
        // The two water kinds, 0 and 1, are drawn without relief shading.
        if (kind <= 1) {
            return base; // sans ombrage
        }
        // Factor spans 0.78 (shade 0) to 1.28 (shade 255); for example 0x86 (134) at full shade
        // gives 171.
        double factor = 0.78 + (shade[j * size + i] & 0xFF) / 255.0 * 0.5;
        int r = (int) Math.min(255, ((base >> 16) & 0xFF) * factor);
        int g = (int) Math.min(255, ((base >> 8) & 0xFF) * factor);
        int b = (int) Math.min(255, (base & 0xFF) * factor);
        return (r << 16) | (g << 8) | b;
    }
}
