package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.select.AssetLoadingScreen;
import com.zalvonor.ridebmx.state2.PlaceholderState;

/**
 * Holds a single AssetLoadingScreen controller bound to this screen's own PlaceholderState, and
 * shows the status text in the middle of the screen while it runs.
 */
public final class ShopScreen extends BaseScreen
{
    private PlaceholderState placeholderState = new PlaceholderState();
    private String text;

    public ShopScreen(String statusText, ExtendedActionListener listener)
    {
        super(listener);
        text = statusText;

        controllers.add(new AssetLoadingScreen(placeholderState, listener));
    }

    @Override
    public final void render(float dt)
    {
        super.render(dt);
        spriteBatch.begin();
        font.draw(spriteBatch, text, 400 - new GlyphLayout(font, text).width * 0.5f, 250);
        spriteBatch.end();
    }
}
