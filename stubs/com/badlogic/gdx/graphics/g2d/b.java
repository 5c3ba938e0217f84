package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

/**
 * Stand-in for the obfuscated name com.badlogic.gdx.graphics.g2d.b: libGDX 1.12.1's BitmapFont
 * with the older font API the project calls (setScale, getBounds, the TextBounds width a, the
 * wrapped draw with an alignment). The asset manager com.badlogic.gdx.a.e makes every font one,
 * from the font the real loader made; its page regions are g2d.ae.
 */
public class b extends BitmapFont {

	/** The same data and pages as the given font, the pages as g2d.ae. */
	public b(BitmapFont font) {
		super(font.getData(), pages(font.getRegions()), font.usesIntegerPositions());
	}

	private static Array<TextureRegion> pages(Array<TextureRegion> regions) {
		Array<TextureRegion> pages = new Array<TextureRegion>(regions.size);
		for (int i = 0; i < regions.size; i++) {
			pages.add(new ae(regions.get(i)));
		}
		return pages;
	}

	/** getRegion() */
	public ae a() {
		return (ae) getRegion();
	}

	/** setScale(scale), in 1.12.1 getData().setScale(scale) */
	public void a(float scale) {
		getData().setScale(scale);
	}

	/** The old setScale(scale): getData().setScale(scale). */
	public void setScale(float scale) {
		getData().setScale(scale);
	}

	/** setColor(color) */
	public void a(Color color) {
		setColor(color);
	}

	/** setColor(r, g, b, a) */
	public void a(float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	/** draw(batch, str, x, y) */
	public GlyphLayout a(Batch batch, CharSequence str, float x, float y) {
		return draw(batch, str, x, y);
	}

	/** The old drawWrapped(batch, str, x, y, wrapWidth, alignment): draw(..., alignment, true). */
	public GlyphLayout a(Batch batch, CharSequence str, float x, float y, float wrapWidth, int alignment) {
		return draw(batch, str, x, y, wrapWidth, alignment, true);
	}

	/** The old getBounds(str), of which the project reads the width as a. */
	public TextBounds a(CharSequence str) {
		return new TextBounds(new GlyphLayout(this, str).width);
	}

	/** The old getBounds(str), of which the project reads width: a GlyphLayout of str. */
	public GlyphLayout getBounds(CharSequence str) {
		return new GlyphLayout(this, str);
	}

	/** The part of the old BitmapFont.TextBounds the project reads. */
	public static final class TextBounds {
		/** width */
		public final float a;

		TextBounds(float width) {
			this.a = width;
		}
	}
}
