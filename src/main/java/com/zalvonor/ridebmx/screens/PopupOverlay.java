package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.a.c_2;
import com.badlogic.gdx.graphics.a.f_2;
import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.graphics.o;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;

/**
 * Base for modal dialogs. It draws a tinted overlay over the bounds and grows the dialog content
 * from the centre until fadeAlpha reaches 1.
 */
public abstract class PopupOverlay
{
    com.badlogic.gdx.l game;
    public boolean shown = false;

    private float fadeTimer, fadeAlpha;

    com.badlogic.gdx.graphics.g2d.w batch = new com.badlogic.gdx.graphics.g2d.w();
    f_2 shapeRenderer = new f_2();
    com.badlogic.gdx.graphics.glutils.n filledRenderer;

    private com.badlogic.gdx.graphics.b overlayColor;
    private Rectangle bounds;
    private Matrix4 matrix;

    private int screenWidth;
    private int halfWidth;
    private int screenHeight;
    private int halfHeight;

    com.badlogic.gdx.graphics.g2d.b font;

    n assetsTexture, popupTexture;

    public PopupOverlay()
    {
        new c_2();
        filledRenderer = new com.badlogic.gdx.graphics.glutils.n();
        overlayColor = new com.badlogic.gdx.graphics.b(0.4f, 0.4f, 0.4f, 0.4f);
        bounds = new Rectangle(0, 0, 1, 1);
        matrix = new Matrix4();

        screenWidth = 800;
        // The layout is fixed at 800x480 and does not depend on the real screen size.
        halfWidth = (int)(screenWidth * 0.5f);
        screenHeight = 480;
        halfHeight = (int)(screenHeight * 0.5f);

        // Класс текста
        font = com.zalvonor.ridebmx.RideBmxGame.assets.a("fonts/prosto_one.fnt", com.badlogic.gdx.graphics.g2d.b.class);
        font.a().g().b(o.Linear, o.Linear);

        // Ассеты мод. диалоговых окон
        assetsTexture = com.zalvonor.ridebmx.RideBmxGame.assets.a("textures/assets.png", n.class);
        assetsTexture.b(o.Linear, o.Linear);

        // Фон диалогов
        popupTexture = com.zalvonor.ridebmx.RideBmxGame.assets.a("textures/popup_bg.png", n.class);
        popupTexture.b(o.Linear, o.Linear);

        matrix.setToOrtho2D(0, 0, screenWidth, screenHeight);

        batch.a(matrix);
        filledRenderer.a(matrix);
    }

    public final void show()
    {
        shown = true;
        // Resetting fadeAlpha makes every show replay the fade and grow.
        fadeAlpha = 0;
        android.support.v4.app.f.h.a(this.game);
    }

    public void render(float delta)
    {
        game.a(delta);

        // Смешивание (GL_BLEND, GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
        android.support.v4.app.f.j.glEnable(3042);
        android.support.v4.app.f.j.glBlendFunc(770, 771);

        // Затенение
        if (fadeAlpha < 1.0f)
        {
            // On fading frames the matrix is reset to the plain 800x480 projection before the
            // overlay is drawn, because the previous frame left it offset and scaled.
            matrix.setToOrtho2D(0, 0, screenWidth, screenHeight);
            matrix.scale(1, 1, 1);
            filledRenderer.a(matrix);

            // Overlay alpha runs from 0.05 at fadeAlpha 0 toward 0.55 near 1. Once fadeAlpha
            // reaches 1 it is no longer updated and keeps its last value.
            overlayColor.w = 0.05f + (0.5f * fadeAlpha);
        }

        // Отрисовка
        filledRenderer.a(com.badlogic.gdx.graphics.glutils.o.Filled);

        // Фон
        Rectangle tl = this.bounds;
        com.badlogic.gdx.graphics.b color = overlayColor;

        // With the default bounds (0, 0, 1, 1) this gives x 0, y 0, width f.f.a() and height
        // f.f.b(). y is mirrored, so bounds.y counts from the opposite edge.
        filledRenderer.a(
                (tl.x * android.support.v4.app.f.f.a()),
                (android.support.v4.app.f.f.b() - (tl.y + tl.height) * android.support.v4.app.f.f.b()),
                (tl.width * android.support.v4.app.f.f.a()),
                (tl.height * android.support.v4.app.f.f.b()),
                color, color, color, color
        );

        filledRenderer.a();

        // Плавное увеличение окна до полного размера
        if (fadeAlpha < 1.0f)
        {
            // Any positive delta makes fadeTimer positive, so fadeAlpha steps by 0.1 on every such
            // frame. Full size is reached in about 10 frames.
            fadeTimer += 1000.0f * delta;

            if (fadeTimer > 0.0f)
            {
                fadeAlpha += 0.1;
                fadeTimer = 0.0f;
            }

            // The origin moves from (-400, -halfHeight) toward (0, 0) as the scale grows. At 0.5
            // the origin is (-200, -halfHeight / 2) and the scale is 0.5.
            matrix.setToOrtho2D(-halfWidth + (halfWidth * fadeAlpha), -halfHeight + (halfHeight * fadeAlpha),
                    screenWidth, screenHeight);
            matrix.scale(fadeAlpha, fadeAlpha, fadeAlpha);

            batch.a(matrix);
            filledRenderer.a(matrix);
        }
    }
}
