/*
 * Base for modal popups. The constructor fixes an 800 by 480 orthographic projection and loads the
 * shared font and dialog textures. show gives input to inputHandler and restarts the fade, and
 * render dims the screen and advances a zoom. While fadeAlpha is below 1, render raises the
 * overlay alpha and rebuilds the batch projection, so content drawn with batch afterwards grows
 * about the screen centre.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.zalvonor.ridebmx.events.InputController;

public abstract class PopupOverlay
{
    /**
     * Never assigned here, so a subclass must set it before show or render, because render calls
     * update on it unconditionally.
     */
    InputController inputHandler;
    public boolean shown = false;

    /**
     * fadeAlpha starts at 0 (reset by show) and rises in 0.1 steps, then stops changing once it
     * reaches 1. It drives both the overlay alpha and the popup scale.
     */
    private float fadeTimer, fadeAlpha;

    SpriteBatch batch = new SpriteBatch();
    ModelBatch modelBatch = new ModelBatch();
    ShapeRenderer filledRenderer;

    private Color overlayColor;
    private Rectangle bounds;
    private Matrix4 matrix;

    private int screenWidth;
    private int halfWidth;
    private int screenHeight;
    private int halfHeight;

    BitmapFont font;

    Texture assetsTexture, popupTexture;

    public PopupOverlay()
    {
        filledRenderer = new ShapeRenderer();
        overlayColor = new Color(0.4f, 0.4f, 0.4f, 0.4f);
        bounds = new Rectangle(0, 0, 1, 1);
        matrix = new Matrix4();

        screenWidth = 800;
        halfWidth = (int)(screenWidth * 0.5f);
        screenHeight = 480;
        halfHeight = (int)(screenHeight * 0.5f);

        // Класс текста
        font = com.zalvonor.ridebmx.RideBmxGame.assets.get("fonts/prosto_one.fnt", BitmapFont.class);
        font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // Ассеты мод. диалоговых окон
        assetsTexture = com.zalvonor.ridebmx.RideBmxGame.assets.get("textures/assets.png", Texture.class);
        assetsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // Фон диалогов
        popupTexture = com.zalvonor.ridebmx.RideBmxGame.assets.get("textures/popup_bg.png", Texture.class);
        popupTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        matrix.setToOrtho2D(0, 0, screenWidth, screenHeight);

        batch.setProjectionMatrix(matrix);
        filledRenderer.setProjectionMatrix(matrix);
    }

    public final void show()
    {
        shown = true;
        fadeAlpha = 0;
        Gdx.input.setInputProcessor(this.inputHandler);
    }

    public void render(float delta)
    {
        inputHandler.update(delta);

        // Смешивание (GL_BLEND, GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Затенение
        if (fadeAlpha < 1.0f)
        {
            // The previous frame left filledRenderer with the scaled zoom matrix, so the dimming
            // rectangle is redrawn with the plain projection.
            matrix.setToOrtho2D(0, 0, screenWidth, screenHeight);
            matrix.scale(1, 1, 1);
            filledRenderer.setProjectionMatrix(matrix);

            // An fadeAlpha of 0 gives 0.05 and 0.5 gives 0.3. Once fadeAlpha reaches 1 this stops
            // running and the last value stays.
            overlayColor.a = 0.05f + (0.5f * fadeAlpha);
        }

        // Отрисовка
        filledRenderer.begin(ShapeType.Filled);

        // Фон
        // With the default bounds (0, 0, 1, 1) this covers the whole screen. y is mirrored, so
        // bounds.y counts from the opposite edge.
        filledRenderer.rect(
                (bounds.x * Gdx.graphics.getWidth()),
                (Gdx.graphics.getHeight() - (bounds.y + bounds.height) * Gdx.graphics.getHeight()),
                (bounds.width * Gdx.graphics.getWidth()),
                (bounds.height * Gdx.graphics.getHeight()),
                overlayColor, overlayColor, overlayColor, overlayColor
        );

        filledRenderer.end();

        // Плавное увеличение окна до полного размера
        if (fadeAlpha < 1.0f)
        {
            fadeTimer += 1000.0f * delta;

            // Any positive delta pushes fadeTimer above 0, so fadeAlpha grows by 0.1 per frame and
            // finishes in about ten frames. A zero delta skips the step.
            if (fadeTimer > 0.0f)
            {
                fadeAlpha += 0.1;
                fadeTimer = 0.0f;
            }

            // Shifting the origin by half the screen times (1 - fadeAlpha) keeps the centre fixed
            // under the scale. At 0.5 the view spans -200 to 600 by -120 to 360, and (400, 240)
            // scales to (200, 120), which is that view's centre.
            matrix.setToOrtho2D(-halfWidth + (halfWidth * fadeAlpha), -halfHeight + (halfHeight * fadeAlpha),
                    screenWidth, screenHeight);
            matrix.scale(fadeAlpha, fadeAlpha, fadeAlpha);

            batch.setProjectionMatrix(matrix);
            filledRenderer.setProjectionMatrix(matrix);
        }
    }
}
