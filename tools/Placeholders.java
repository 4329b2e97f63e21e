/*
 * Writes the placeholder art of src/main/assets (no drawn or fetched art): every atlas (.pack + one
 * page .png) with every region name the code looks up, each a solid shape with its name on it, plus
 * transition.png, wait.png, the fonts (copies of libGDX's own arial-15 from the gdx 0.9.9 jar),
 * skin/default.json + skin/default.atlas, effects/<n>.json and particle/<n>.p.
 *
 * Run by hand from the repo root (writes into src/main/assets, commit what it writes):
 *   java -Djava.awt.headless=true tools/Placeholders.java [path/to/gdx-0.9.9.jar]
 *
 * The silent sounds are not made here; they were made once with vorbis-tools (apt-get install vorbis-tools):
 *   cd src/main/assets && mkdir -p sound music
 *   head -c 22050 /dev/zero | oggenc -Q -r -B 16 -C 1 -R 22050 -o sound/shengli.ogg -   # 0.5 s, then cp to the other names
 *   head -c 44100 /dev/zero | oggenc -Q -r -B 16 -C 1 -R 22050 -o music/home.ogg -      # 1 s, then cp to the other names
 */

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import java.util.zip.ZipFile;
import javax.imageio.ImageIO;

/**
 * Shared state runs through SIZE: main, skin() and effect() add region sizes, and atlas() reads
 * them through size() while packing, so every size entry must be in place before the atlas that
 * uses it is written. main first collects all atlas specs, then writes them, then the lone images,
 * fonts, skin and particles.
 */
public class Placeholders {
	/**
	 * A relative path, so the tree is written under whatever the working directory is; run from
	 * anywhere other than the repo root, it lands in a new folder there.
	 */
	static final Path OUT = Paths.get("src/main/assets");
	/** Ids of src/main/sql/content.sql: cards (also the stage pictures guan.image = <card id>t) and goods. */
	static final int[] CARDS = range(1, 38);
	/**
	 * 273..285 gives 13 ids and three more follow, 16 in all; main gives each an "s" and a "b"
	 * region in home.pack.
	 */
	static final int[] GOODS = concat(range(273, 285), new int[] {289, 290, 299});
	/**
	 * Each name becomes its own effects/<name>.pack plus effects/<name>.json through effect().
	 */
	static final String[] EFFECTS = {"cike", "zhanshi", "duwu", "lieshoubaozha", "hudun", "fashi", "zhiliao", "fanshe",
			"lieshou2", "shandian", "cike2"};

	/** Sizes other than the 64x64 default: backgrounds, dialog panels, bars and ninepatch sources. */
	static final Map<String, String> SIZE = new HashMap<>();
	static {
		// Keys are region names and values "WxH"; a name missing here gets 64x64 from size(). A
		// later put replaces an earlier one for the same name.
		for (String s : "menubackground zhucheng bg map10 map20 map30 map40 map50 map60 map70".split(" "))
			SIZE.put(s, "960x540");
		// Each entry is split on "=" into name and size.
		String[] sizes = {"79=800x460", "162=860x480", "22=720x480", "67=24x24", "68=24x24", "12=300x442", "23=280x56", "teach=600x360", "yun=300x120",
				"feichuan=160x100", "133=600x30", "134=590x20", "220=260x40", "95=100x100", "216=960x100",
				"fighter_women=100x100", "light=200x200", "170=360x140", "186=64x40"};
		for (String s : sizes)
			SIZE.put(s.split("=")[0], s.split("=")[1]);
		// map1..map6 are 180x120; the "map10".."map70" keys above are different names.
		for (int i = 1; i <= 6; i++)
			SIZE.put("map" + i, "180x120");
		// The step of 2 sizes only 206, 208, 210, 212 and 214; the odd ids 207..215 listed in
		// menu/test.pack keep 64x64.
		for (int i = 206; i <= 214; i += 2)
			SIZE.put("" + i, "200x300");
		// The nested ternary cuts 137..156 into four runs of five: 137-141 at 120x160, 142-146 at
		// 32x32, 147-151 at 112x152 and 152-156 at 84x84.
		for (int i = 137; i <= 156; i++)
			SIZE.put("" + i, i < 142 ? "120x160" : i < 147 ? "32x32" : i < 152 ? "112x152" : "84x84");
		// For card 7 this adds "7s" at 100x140 and "7t" at 80x80.
		for (int i : CARDS) {
			SIZE.put(i + "s", "100x140");
			SIZE.put(i + "t", "80x80");
		}
		for (int i = 108; i <= 113; i++)
			SIZE.put("" + i, "24x24");
		for (int i = 173; i <= 184; i++) // menu items: MenuScreen slides its one-item window by 202
			SIZE.put("" + i, "202x64");
	}

	/** Frames drawn over a picture (card frames, list cells): a ring with a clear middle, so the picture shows. */
	static final Set<String> RING = new HashSet<>(names("137-141 152-156 cell-up cell-checked"));

	/**
	 * Any args beyond the first are ignored.
	 */
	public static void main(String[] args) throws Exception {
		// The default is the local Maven repository path of the gdx 0.9.9 jar; if it is absent,
		// fonts() throws after every atlas and image before it has already been written.
		String jar = args.length > 0 ? args[0]
				: System.getProperty("user.home") + "/.m2/repository/com/badlogicgames/gdx/gdx/0.9.9/gdx-0.9.9.jar";
		// LinkedHashMap keeps the listed order, so atlases are written in this order; the order of
		// each list is also the order of the regions in its .pack text.
		Map<String, List<String>> atlases = new LinkedHashMap<>();
		atlases.put("loading.pack", names("menubackground 133 134"));
		atlases.put("public/public.pack", names("12 222 223 224 225 226 23 162 16 17 21 29 30 79 270 271 2 20 22 37 117 118 130 "
				+ "137-151 85 91 fighter_women"));
		atlases.put("menu/bg.pack", names("menubackground 170 light"));
		atlases.put("menu/menu.pack", names("173 175-185 189-193 202-204 267 269"));
		atlases.put("menu/test.pack", names("206-215"));
		atlases.put("home/homebg.pack", names("zhucheng yun feichuan"));
		atlases.put("home/mapsmall.pack", names("map1 map2 map3 map4 map5 map6"));
		// names() expands each range token, e.g. "c5-8" to c5 c6 c7 c8, while tokens with no dash,
		// like "296kl", stay single names.
		List<String> home = names("1 3 5 8-11 14 15 24 27 28 33-36 38 41 42 45 47-71 74-78 80-84 86-90 92 95-103 114-116 119-122 125-129 "
				+ "131 132 157-161 163-165 167 168 194 195 227 228 230-234 236 237 239-242 245-248 250-259 286-288 290 292 293 "
				+ "295 296kl chongzhi teach c5-8 f5-8 m5-8 s5-8 z5-8 bg j1-5 y1-3 z1-4");
		for (int g : GOODS) {
			home.add(g + "s");
			home.add(g + "b");
		}
		List<String> card = names("104-113 152-156");
		for (int c : CARDS) {
			card.add(c + "t");
			card.add(c + "s");
		}
		atlases.put("home/home.pack", home);
		atlases.put("roles/card.pack", card);
		atlases.put("core/fight.pack", names("216-221 260-265 283-285"));
		// deco is indexed by m - 1; for m = 5 the spec is "map50 map51 map52 map53", and for m = 7
		// the empty entry leaves only "map70" after trim.
		String[] deco = {"map11", "map21", "map31", "map41", "map51 map52 map53", "map61 map62", ""};
		for (int m = 1; m <= 7; m++)
			atlases.put("map/map_" + m + ".pack", names(("map" + m + "0 " + deco[m - 1]).trim()));
		// effect() writes the json and puts 96x96 for its three regions into SIZE now, before the
		// loop below packs that atlas.
		for (String e : EFFECTS)
			atlases.put("effects/" + e + ".pack", effect(e));
		atlases.put("effects/miaozhun.pack", names("miaozhun"));
		// With fixed null, every region takes its colour from colorOf and shows its own name.
		for (Map.Entry<String, List<String>> a : atlases.entrySet())
			atlas(a.getKey(), a.getValue(), null);

		// Every user tints it (black 60-80 %, green 80 %): dark grey keeps each overlay dim.
		image("transition.png", 64, 64, new Color(60, 60, 60), null);
		// Unlike transition.png, wait.png carries a word, drawn centred since 64x64 is below the
		// big-picture area.
		image("wait.png", 64, 64, new Color(40, 40, 60), "wait");
		fonts(jar);
		skin();
		// Particle images are 16x16 with no word, so draw leaves them a plain square.
		particle("magic", new Color(120, 160, 255));
		particle("arrow", new Color(255, 200, 80));
	}

	// ---- names -------------------------------------------------------------------------------

	/** "a 3-5 z5-8" -> a 3 4 5 z5 z6 z7 z8 */
	static List<String> names(String spec) {
		// Token order is kept, and a name listed twice appears twice.
		List<String> out = new ArrayList<>();
		for (String t : spec.trim().split("\\s+")) {
			// Only a lowercase-letter prefix, digits, a dash and digits match: "137-151" gives
			// 137..151, "z5-8" gives z5..z8; a reversed range such as "9-3" adds nothing.
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("([a-z]*)(\\d+)-(\\d+)").matcher(t);
			if (m.matches())
				for (int i = Integer.parseInt(m.group(2)); i <= Integer.parseInt(m.group(3)); i++)
					out.add(m.group(1) + i);
			else
				out.add(t);
		}
		return out;
	}

	static int[] range(int a, int b) {
		// The length is b - a + 1, e.g. range(273, 285) has 13 entries; b below a - 1 makes a
		// negative size and the array creation throws.
		int[] r = new int[b - a + 1];
		for (int i = 0; i < r.length; i++)
			r[i] = a + i;
		return r;
	}

	static int[] concat(int[] a, int[] b) {
		// copyOf keeps a and pads with zeros, which arraycopy then overwrites with b.
		int[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	// ---- atlases -----------------------------------------------------------------------------

	/**
	 * Packs the regions into one page (shelves, power-of-two page) and writes the libGDX 0.9.9 text atlas.
	 * fixed (skin parts): name -> {colour, word or null[, ninepatch split "l, r, t, b"]}.
	 */
	static void atlas(String path, List<String> regions, Map<String, Object[]> fixed) throws IOException {
		// Pages start at 64x64 and grow by doubling one side whenever shelf reports no fit.
		int pageW = 64, pageH = 64;
		List<int[]> rects;
		while ((rects = shelf(regions, pageW, pageH)) == null) {
			// Width doubles when it is not larger than height, so the page goes 64x64, 128x64,
			// 128x128, 256x128 and so on; a 960x540 region first fits at 1024x1024, since 1024x512
			// is too short.
			if (pageW <= pageH)
				pageW *= 2;
			else
				pageH *= 2;
		}
		BufferedImage page = new BufferedImage(pageW, pageH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = page.createGraphics();
		// The extension is stripped, so "public/public.pack" gives base "public" and the page is
		// written as public.png beside the pack.
		String base = Paths.get(path).getFileName().toString().replaceAll("\\.[a-z]+$", "");
		// The text opens with an empty line and the page file name, followed by the page settings,
		// before any region.
		StringBuilder pack = new StringBuilder("\n" + base + ".png\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
		for (int i = 0; i < regions.size(); i++) {
			String name = regions.get(i);
			// rects is indexed by position in regions, not by packing order.
			int[] r = rects.get(i);
			Object[] f = fixed == null ? null : fixed.get(name);
			// A fixed entry overrides both colour and word, and its word may be null so the part
			// shows no text.
			Color c = f != null ? (Color) f[0] : colorOf(name, r[2], r[3]);
			String word = f != null ? (String) f[1] : name;
			// RING is checked by name for fixed parts too, so the skin's cell-up and cell-checked
			// come out as rings.
			draw(g, r[0], r[1], r[2], r[3], c, word, RING.contains(name));
			pack.append(name).append("\n  rotate: false\n  xy: ").append(r[0]).append(", ").append(r[1]).append("\n  size: ")
					.append(r[2]).append(", ").append(r[3]).append("\n");
			// Only parts given a fifth column in skin() get a split line, which makes them
			// ninepatches.
			if (f != null && f.length > 2)
				pack.append("  split: ").append(f[2]).append("\n");
			// orig equals size and the offset is 0 since nothing is trimmed; index -1 is written
			// for every region.
			pack.append("  orig: ").append(r[2]).append(", ").append(r[3]).append("\n  offset: 0, 0\n  index: -1\n");
		}
		g.dispose();
		Path out = OUT.resolve(path);
		Files.createDirectories(out.getParent());
		// resolveSibling puts the png next to the .pack or .atlas file, under the name the header
		// names.
		ImageIO.write(page, "png", out.resolveSibling(base + ".png").toFile());
		Files.write(out, pack.toString().getBytes(StandardCharsets.UTF_8));
	}

	static int[] size(String name) {
		// A value without "x" or with non-numbers throws here.
		String s = SIZE.getOrDefault(name, "64x64");
		return new int[] {Integer.parseInt(s.split("x")[0]), Integer.parseInt(s.split("x")[1])};
	}

	/** Tallest first on shelves, 2 px apart; null when the page is too small. */
	static List<int[]> shelf(List<String> regions, int pw, int ph) {
		// Sorting indexes instead of names lets each rect be stored at its region's original
		// position.
		Integer[] order = new Integer[regions.size()];
		for (int i = 0; i < order.length; i++)
			order[i] = i;
		// Tallest first, by subtracting heights; Arrays.sort on objects is stable, so equal
		// heights keep list order.
		Arrays.sort(order, (a, b) -> size(regions.get(b))[1] - size(regions.get(a))[1]);
		int[][] rects = new int[regions.size()][];
		int x = 0, y = 0, shelfH = 0;
		for (int i : order) {
			int[] s = size(regions.get(i));
			// A region that would cross the right edge starts a new shelf 2 px below the tallest
			// region of the current one.
			if (x + s[0] > pw) {
				x = 0;
				y += shelfH + 2;
				shelfH = 0;
			}
			// For loading.pack on 1024x1024: menubackground at 0,0; 133 would end at 1562, so it
			// wraps to 0,542; 134 would end at 1192, so it wraps to 0,574 (542 + 30 + 2).
			if (s[0] > pw || y + s[1] > ph)
				return null;
			rects[i] = new int[] {x, y, s[0], s[1]};
			// A 2 px gap follows every region on a shelf.
			x += s[0] + 2;
			shelfH = Math.max(shelfH, s[1]);
		}
		return Arrays.asList(rects);
	}

	/** Hue from the name so neighbours differ; large pictures (backgrounds, panels) dark so text on them stays readable. */
	static Color colorOf(String name, int w, int h) {
		// hashCode may be negative, so the remainder can be negative too; abs below brings the hue
		// back into 0..1.
		float hue = (name.hashCode() * 0.618034f) % 1f;
		// Big means an area of at least 30000 px, e.g. 200x150 or 960x540.
		boolean big = w * h >= 200 * 150;
		return Color.getHSBColor(Math.abs(hue), big ? 0.35f : 0.5f, big ? 0.3f : 0.8f);
	}

	static void draw(Graphics2D g, int x, int y, int w, int h, Color c, String word, boolean ring) {
		// Src replaces pixels, alpha included, so a translucent colour such as the skin's window
		// is stored as given, not blended with what lay under it.
		g.setComposite(AlphaComposite.Src);
		g.setColor(c);
		g.fillRect(x, y, w, h);
		if (ring) {
			// Clear punches a transparent hole, leaving a 6 px border; Src is set again for the
			// outline and text.
			g.setComposite(AlphaComposite.Clear);
			g.fillRect(x + 6, y + 6, w - 12, h - 12);
			g.setComposite(AlphaComposite.Src);
		}
		// With no word or a side under 8 px, the fill is all that is drawn.
		if (word == null || w < 8 || h < 8)
			return;
		g.setColor(c.darker());
		g.drawRect(x, y, w - 1, h - 1);
		// Weighted luminance picks the text colour: black on light fills, white on dark ones.
		float lum = (0.3f * c.getRed() + 0.59f * c.getGreen() + 0.11f * c.getBlue()) / 255f;
		g.setColor(lum > 0.5f ? Color.BLACK : Color.WHITE);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Sizes are tried from 16 pt down to 8 pt and the first that fits is used; if none fits,
		// no text is drawn.
		for (int pt = 16; pt >= 8; pt--) {
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, pt));
			FontMetrics fm = g.getFontMetrics();
			if (fm.stringWidth(word) <= w - 4 && fm.getAscent() <= h - 2) {
				// Rings and big pictures get their text at the top left, so it stays off the
				// middle; smaller regions are centred.
				boolean big = ring || w * h >= 200 * 150;
				int tx = big ? x + 6 : x + (w - fm.stringWidth(word)) / 2;
				// Adding ascent minus descent to h and halving puts the baseline so the glyphs sit
				// centred vertically.
				int ty = big ? y + 4 + fm.getAscent() : y + (h + fm.getAscent() - fm.getDescent()) / 2;
				g.drawString(word, tx, ty);
				return;
			}
		}
	}

	static void image(String path, int w, int h, Color c, String word) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		draw(g, 0, 0, w, h, c, word, false);
		g.dispose();
		Path out = OUT.resolve(path);
		Files.createDirectories(out.getParent());
		ImageIO.write(img, "png", out.toFile());
	}

	// ---- fonts -------------------------------------------------------------------------------

	/** arial-15.fnt/.png from the gdx jar, and white.fnt/.png as a copy of it under that name. */
	static void fonts(String jar) throws IOException {
		// try-with-resources closes the jar; an entry missing from it makes getEntry return null
		// and the stream call throws.
		try (ZipFile z = new ZipFile(jar)) {
			byte[] fnt = z.getInputStream(z.getEntry("com/badlogic/gdx/utils/arial-15.fnt")).readAllBytes();
			byte[] png = z.getInputStream(z.getEntry("com/badlogic/gdx/utils/arial-15.png")).readAllBytes();
			Files.write(OUT.resolve("arial-15.fnt"), fnt);
			Files.write(OUT.resolve("arial-15.png"), png);
			// ISO_8859_1 maps each byte to one char and back, so every byte but the replaced page
			// name survives; white.png is the same image bytes.
			Files.write(OUT.resolve("white.fnt"), new String(fnt, StandardCharsets.ISO_8859_1)
					.replace("file=\"arial-15.png\"", "file=\"white.png\"").getBytes(StandardCharsets.ISO_8859_1));
			Files.write(OUT.resolve("white.png"), png);
		}
	}

	// ---- skin --------------------------------------------------------------------------------

	static final String UI = "com.evdevel.gdx.core.ui.";

	/**
	 * skin/default.atlas (state colours: up light, down darker, checked amber, disabled grey; a word on the
	 * buttons made with no text: close, menu arrows, login enter) and skin/default.json.
	 */
	static void skin() throws IOException {
		// LinkedHashMap keeps the parts in table order, which is also their order in
		// default.atlas.
		Map<String, Object[]> fixed = new LinkedHashMap<>();
		Object[][] parts = {
				// name, colour, word, size, ninepatch split (buttons have none: a button takes its image's size)
				{"186", new Color(20, 20, 30), null, "64x40", "12, 12, 12, 12"},
				{"window", new Color(20, 24, 36, 160), null, "64x64", "16, 16, 16, 16"}, // see-through: dims the screen behind a dialog
				{"btn-up", new Color(64, 110, 180), null, "120x48"},
				{"btn-down", new Color(34, 64, 120), null, "120x48"},
				{"btn-checked", new Color(220, 150, 40), null, "120x48"},
				{"btn-disabled", new Color(110, 110, 110), null, "120x48"},
				{"big-up", new Color(64, 110, 180), null, "200x64"},
				{"big-down", new Color(34, 64, 120), null, "200x64"},
				{"small-up", new Color(60, 150, 80), null, "100x40"},
				{"small-down", new Color(30, 90, 45), null, "100x40"},
				{"blue-up", new Color(50, 110, 210), null, "140x52"},
				{"blue-down", new Color(25, 60, 130), null, "140x52"},
				{"red-up", new Color(200, 60, 50), null, "140x52"},
				{"red-down", new Color(120, 30, 25), null, "140x52"},
				{"org-up", new Color(230, 130, 30), null, "160x56"},
				{"org-down", new Color(150, 80, 15), null, "160x56"},
				{"close-up", new Color(170, 40, 40), "X", "48x48"},
				{"close-down", new Color(100, 20, 20), "X", "48x48"},
				{"arrow-up", new Color(64, 110, 180), "<", "48x64"},
				{"arrow-down", new Color(34, 64, 120), "<", "48x64"},
				{"arrowback-up", new Color(64, 110, 180), ">", "48x64"},
				{"arrowback-down", new Color(34, 64, 120), ">", "48x64"},
				{"enter-up", new Color(230, 130, 30), "enter", "160x56"},
				{"enter-down", new Color(150, 80, 15), "enter", "160x56"},
				{"tab-on", new Color(220, 150, 40), null, "120x44"},
				{"tab-off", new Color(70, 70, 90), null, "120x44"},
				{"cell-up", new Color(50, 56, 72), null, "64x64", "8, 8, 8, 8"},
				{"cell-checked", new Color(220, 150, 40), null, "64x64", "8, 8, 8, 8"},
				{"edit", new Color(235, 235, 225), null, "64x32", "6, 6, 6, 6"},
				{"knob", new Color(150, 150, 170), null, "12x40"},
				{"hknob", new Color(150, 150, 170), null, "40x12"},
				{"hp-bg", new Color(30, 30, 30), null, "84x12"},
				{"hp-trail", new Color(240, 220, 80), null, "80x8"},
				{"hp-front", new Color(60, 200, 70), null, "80x8"},
				{"ray", new Color(255, 240, 150), null, "40x40"},
		};
		List<String> names = new ArrayList<>();
		for (Object[] p : parts) {
			names.add((String) p[0]);
			// Sizes go into SIZE before atlas() packs them; "186" gets 64x40 again here.
			SIZE.put((String) p[0], (String) p[3]);
			// The value is {colour, word}, plus the split string when the part has one.
			fixed.put((String) p[0], p.length > 4 ? new Object[] {p[1], p[2], p[4]} : new Object[] {p[1], p[2]});
		}
		// The base name is "default", so the page is skin/default.png next to default.atlas.
		atlas("skin/default.atlas", names, fixed);

		StringBuilder j = new StringBuilder("{\n");
		// default-font and white name the .fnt files that fonts() writes into the assets root.
		j.append("com.badlogic.gdx.graphics.g2d.BitmapFont: {\n  default-font: { file: arial-15.fnt },\n  white: { file: white.fnt }\n},\n");
		j.append("com.badlogic.gdx.graphics.Color: {\n");
		String[][] colors = {{"white", "1,1,1"}, {"sky-blue", "0.45,0.8,1"}, {"green", "0.35,0.95,0.35"}, {"brown", "0.85,0.6,0.35"},
				{"yellow", "1,0.9,0.2"}, {"red", "1,0.35,0.3"}, {"yellow-gray", "0.8,0.78,0.55"}, {"zika", "0.85,0.55,1"},
				{"gray", "0.6,0.6,0.6"}, {"dark", "0.1,0.1,0.1"}};
		// The last colour closes the block with "}," and every other entry ends in a comma.
		for (int i = 0; i < colors.length; i++) {
			String[] v = colors[i][1].split(",");
			j.append("  ").append(colors[i][0]).append(": { r: ").append(v[0]).append(", g: ").append(v[1]).append(", b: ")
					.append(v[2]).append(", a: 1 }").append(i < colors.length - 1 ? ",\n" : "\n},\n");
		}
		j.append("com.badlogic.gdx.scenes.scene2d.ui.Label$LabelStyle: {\n");
		String[][] labels = {{"default", "default-font", "white"}, {"white", "white", "white"}, {"sky-blue", "default-font", "sky-blue"},
				{"green", "default-font", "green"}, {"brown", "default-font", "brown"}, {"yellow", "default-font", "yellow"},
				{"bigwhite", "white", "white"}, {"red", "default-font", "red"}, {"yellow-gray", "default-font", "yellow-gray"},
				{"zika", "default-font", "zika"}, {"fight_green", "default-font", "green"}, {"fight_red", "default-font", "red"},
				{"fight_skill", "default-font", "yellow"}, {"title", "white", "yellow"}};
		for (int i = 0; i < labels.length; i++)
			j.append("  ").append(labels[i][0]).append(": { font: ").append(labels[i][1]).append(", fontColor: ").append(labels[i][2])
					.append(" }").append(i < labels.length - 1 ? ",\n" : "\n},\n");
		j.append("com.badlogic.gdx.scenes.scene2d.ui.Button$ButtonStyle: {\n"
				+ "  default: { up: btn-up, down: btn-down, checked: btn-checked, disabled: btn-disabled },\n"
				+ "  big: { up: big-up, down: big-down, disabled: btn-disabled }\n},\n");
		j.append("com.badlogic.gdx.scenes.scene2d.ui.TextButton$TextButtonStyle: {\n");
		// Each style pairs a name with a prefix; its regions are prefix-up and prefix-down, so
		// "arrowback" needs arrowback-up and arrowback-down in the parts table.
		String[][] tb = {{"default", "btn"}, {"big", "big"}, {"close", "close"}, {"menu_enter", "enter"}, {"menu_jiantou", "arrow"},
				{"menu_jiantoufan", "arrowback"}, {"small", "small"}, {"small2", "blue"}, {"small3", "red"}};
		for (int i = 0; i < tb.length; i++)
			j.append("  ").append(tb[i][0]).append(": { up: ").append(tb[i][1]).append("-up, down: ").append(tb[i][1])
					.append("-down, disabled: btn-disabled, font: default-font, fontColor: white, downFontColor: yellow, disabledFontColor: gray }")
					.append(i < tb.length - 1 ? ",\n" : "\n},\n");
		j.append(UI + "TextImageButton$TextImageButtonStyle: {\n");
		String[][] tib = {{"default", "btn"}, {"small", "small"}, {"small2", "blue"}, {"blue_big", "blue"}, {"blue_small", "blue"},
				{"menu_org", "org"}, {"menu_orgsmall", "org"}, {"red", "red"}, {"red_big", "red"}};
		for (int i = 0; i < tib.length; i++)
			j.append("  ").append(tib[i][0]).append(": { up: ").append(tib[i][1]).append("-up, down: ").append(tib[i][1])
					.append("-down, disabled: btn-disabled }").append(i < tib.length - 1 ? ",\n" : "\n},\n");
		j.append("com.badlogic.gdx.scenes.scene2d.ui.Window$WindowStyle: {\n"
				+ "  default: { background: window, titleFont: default-font, titleFontColor: white }\n},\n");
		j.append("com.badlogic.gdx.scenes.scene2d.ui.ScrollPane$ScrollPaneStyle: {\n"
				+ "  default: { vScrollKnob: knob, hScrollKnob: hknob }\n},\n");
		j.append(UI + "TitleBarItem$TitleBarItemStyle: {\n"
				+ "  default: { selected: tab-on, noselected: tab-off },\n  big: { selected: tab-on, noselected: tab-off }\n},\n");
		j.append(UI + "CheckedDivision$CheckedDivisionStyle: {\n  default: { up: cell-up, checked: cell-checked },\n"
				+ "  default2: { up: cell-up, checked: cell-checked }\n},\n");
		// This block ends without a comma because the TextField block below opens with its own.
		j.append(UI + "Progress$ProgressStyle: {\n  hp_short: { backgroud: hp-bg, middle: hp-trail, front: hp-front }\n}");
		j.append(",\ncom.badlogic.gdx.scenes.scene2d.ui.TextField$TextFieldStyle: {\n"
				+ "  default: { background: edit, font: default-font, fontColor: dark, messageFontColor: gray }\n}");
		// Closes the outer object opened at the start of j.
		j.append("\n}\n");
		Files.write(OUT.resolve("skin/default.json"), j.toString().getBytes(StandardCharsets.UTF_8));
	}

	// ---- effects -----------------------------------------------------------------------------

	/**
	 * Writes effects/<name>.json in the format of com.evdevel.gdx.core.editor.Animations: one bone showing
	 * <name>_1.._3 in turn, growing and fading over 9 frames of action "Animation1"; returns those region names.
	 */
	static List<String> effect(String name) throws IOException {
		// Three regions, <name>_1 to <name>_3, all set to 96x96 below.
		List<String> regions = names(name + "_1 " + name + "_2 " + name + "_3");
		for (String r : regions)
			SIZE.put(r, "96x96");
		// Four keyframes, at frames 0, 3, 6 and 8 of the 9; scale grows from 0.6 to 1.3 and alpha
		// falls to 0.3 on the last.
		String[] keys = {"0, 0.6, 1", "3, 1, 1", "6, 1.2, 1", "8, 1.3, 0.3"}; // frameIndex, scale, alpha
		StringBuilder j = new StringBuilder("{\n  \"bones\": [ { \"name\": \"b1\", \"displayData\": { \"image_names\": [\""
				+ String.join("\", \"", regions) + "\"] } } ],\n  \"actions\": [ { \"name\": \"Animation1\", \"frameSize\": 9,"
				+ " \"movBoneDatas\": [ { \"boneName\": \"b1\", \"keyFrameDatas\": [\n");
		for (int i = 0; i < keys.length; i++) {
			String[] k = keys[i].split(", ");
			// imageIndex is min(i, 2), so keyframes 0, 1 and 2 show regions _1, _2, _3 and the
			// last keyframe stays on _3.
			j.append("    { \"frameIndex\": ").append(k[0]).append(", \"x\": 400, \"y\": 240, \"rotate\": 0, \"scalex\": ").append(k[1])
					.append(", \"scaley\": ").append(k[1]).append(", \"color_a\": ").append(k[2])
					.append(", \"color_r\": 1, \"color_g\": 1, \"color_b\": 1, \"z\": 0, \"imageIndex\": ").append(Math.min(i, 2))
					.append(" }").append(i < keys.length - 1 ? ",\n" : "\n");
		}
		// Closes the keyframe list, the bone list, the action list and the top object in turn.
		j.append("  ] } ] } ]\n}\n");
		// The directory already exists by the time main writes the effects atlases, so this only
		// matters on the first effect.
		Files.createDirectories(OUT.resolve("effects"));
		Files.write(OUT.resolve("effects/" + name + ".json"), j.toString().getBytes(StandardCharsets.UTF_8));
		return regions;
	}

	// ---- particles ---------------------------------------------------------------------------

	/** particle/<name>.p: one continuous emitter in the ParticleEmitter 0.9.9 text format, image particle/<name>.png. */
	static void particle(String name, Color c) throws IOException {
		// The image name matches the Image Path line at the end of the text.
		image("particle/" + name + ".png", 16, 16, c, null);
		// One emitter, continuous over 1000 ms, up to 60 particles living 300 ms, moving at 40 in
		// any direction, shrinking to 0.2 of 16 and fading out, drawn additively.
		String p = name + "\n- Delay -\nactive: false\n- Duration - \nlowMin: 1000.0\nlowMax: 1000.0\n- Count - \nmin: 0\nmax: 60\n"
				+ "- Emission - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 60.0\nhighMax: 60.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\n"
				+ "timelineCount: 1\ntimeline0: 0.0\n- Life - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 300.0\nhighMax: 300.0\nrelative: false\n"
				+ "scalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n- Life Offset - \nactive: false\n"
				+ "- X Offset - \nactive: false\n- Y Offset - \nactive: false\n- Spawn Shape - \nshape: point\n"
				+ "- Spawn Width - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 0.0\nhighMax: 0.0\nrelative: false\nscalingCount: 1\n"
				+ "scaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n- Spawn Height - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 0.0\n"
				+ "highMax: 0.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n"
				+ "- Scale - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 16.0\nhighMax: 16.0\nrelative: false\nscalingCount: 2\nscaling0: 1.0\n"
				+ "scaling1: 0.2\ntimelineCount: 2\ntimeline0: 0.0\ntimeline1: 1.0\n"
				+ "- Velocity - \nactive: true\nlowMin: 0.0\nlowMax: 0.0\nhighMin: 40.0\nhighMax: 40.0\nrelative: false\nscalingCount: 1\n"
				+ "scaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n"
				+ "- Angle - \nactive: true\nlowMin: 0.0\nlowMax: 0.0\nhighMin: 360.0\nhighMax: 360.0\nrelative: false\nscalingCount: 1\n"
				+ "scaling0: 0.5\ntimelineCount: 1\ntimeline0: 0.0\n- Rotation - \nactive: false\n- Wind - \nactive: false\n"
				+ "- Gravity - \nactive: false\n- Tint - \ncolorsCount: 3\ncolors0: 1.0\ncolors1: 1.0\ncolors2: 1.0\ntimelineCount: 1\n"
				+ "timeline0: 0.0\n- Transparency - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 1.0\nhighMax: 1.0\nrelative: false\n"
				+ "scalingCount: 2\nscaling0: 1.0\nscaling1: 0.0\ntimelineCount: 2\ntimeline0: 0.0\ntimeline1: 1.0\n"
				+ "- Options - \nattached: false\ncontinuous: true\naligned: false\nadditive: true\nbehind: false\n"
				+ "- Image Path -\n" + name + ".png\n";
		// Created here even though image() above already made the directory for the png.
		Files.createDirectories(OUT.resolve("particle"));
		Files.write(OUT.resolve("particle/" + name + ".p"), p.getBytes(StandardCharsets.UTF_8));
	}
}
