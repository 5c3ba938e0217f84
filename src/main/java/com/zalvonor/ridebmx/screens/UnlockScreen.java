package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.a.b.d;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.ae;
import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.bike.BikeAnimator;
import com.zalvonor.ridebmx.timer.FrustumUtil;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.select.BikeSelectScreen2;
import com.zalvonor.ridebmx.state2.RaceSetupState;

/**
 * Bike unlock screen. It draws buttons and status text with spriteBatch, then visible 3D models,
 * then two shadow layers per lane, and finally the two prompts.
 */
public final class UnlockScreen extends BaseScreen
{
    RaceSetupState model = new RaceSetupState();
    public BikeSelectScreen2 controller;

    MessageDialogScreen purchasePrompt;
    MessageDialogScreen confirmPrompt;

    private Matrix4 transform = new Matrix4();
    private Vector3 position  = new Vector3();

    private n assetsTexture;
    private n wheelShadowTexture;

    private d wheelShadowSprite;
    private d shadowSpriteA;
    private d shadowSpriteB;

    public UnlockScreen(ExtendedActionListener listener)
    {
        super(listener);

        controller = new BikeSelectScreen2(model, listener);
        actors.add(controller);

        // Анимация моделек
        for (int i = 0; i < model.rewards.size; i++)
            actors.add(new BikeAnimator(model.rewards.get(i)));

        inputProcessor.a(new com.badlogic.gdx.graphics.a.a.b(com.badlogic.gdx.graphics.a.a.b.g, 0.5f, 0.5f, 0.5f, 1.0f));
        inputProcessor.a(new com.badlogic.gdx.graphics.a.c.c().a(1f, 1f, 1f, -0.5f, -1f, 0.2f));
        renderer = new com.badlogic.gdx.graphics.a.b.e(new com.badlogic.gdx.graphics.a.b.a(model.previewTexture));

        // Загрузка текстур
        assetsTexture = RideBmxGame.assets.a("textures/assets.png", n.class);
        wheelShadowTexture = RideBmxGame.assets.a("textures/wheel_shadow.png", n.class);

        loadTextures();

        // Добавляем кнопки
        model.selection = addButton(controller, true);
        purchasePrompt = new MessageDialogScreen("Would you like to purchase more SP?",
                new UnlockPromptListener(this, controller));
        items.add(purchasePrompt);
        // slot2 and slot3 are the indexes of the prompts in items. Each assignment must directly
        // follow its add.
        model.slot2 = items.size - 1;

        confirmPrompt = new MessageDialogScreen("", new UnlockConfirmListener(this, controller));
        items.add(confirmPrompt);
        model.slot3 = items.size - 1;

        wheelShadowSprite = new d();
        wheelShadowSprite.a(new ae(buttonsTexture, 384, 384, 96, 96));
        wheelShadowSprite.a(0.65f, 0.65f);
        wheelShadowSprite.a(90);
        wheelShadowSprite.b(90);
        // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA.
        wheelShadowSprite.a(770, 771);
        wheelShadowSprite.a(1, 1, 1, 1);

        // Тени колёс
        shadowSpriteA = new d();
        shadowSpriteA.a(new ae(wheelShadowTexture));
        shadowSpriteA.a(1.5f, 1.5f);
        shadowSpriteA.a(90);
        shadowSpriteA.a(770, 771);
        shadowSpriteA.a(0, 0, 0, 0.6f);

        shadowSpriteB = new d();
        shadowSpriteB.a(new ae(wheelShadowTexture));
        shadowSpriteB.a(1.5f, 1.5f);
        shadowSpriteB.a(90);
        shadowSpriteB.a(770, 771);
        shadowSpriteB.a(0, 0, 0, 0.6f);
    }

    /** Обновление-рендеринг */
    @Override
    public final void render(float delta)
    {
        super.render(delta);

        // Фон
        spriteBatch.a();
        // Same background placement as the main menu, overhanging 86 px on each side.
        spriteBatch.a(backgroundTexture, -86.0f, -2.0f, 972.0f, 486.0f);

        // UI
        font.a(spriteBatch, idText, 720.0f - font.a(idText).a, 440.0f);

        if (model.backPressed)
            spriteBatch.a(buttonsTexture, 722.0f, 404.0f, 64.0f, 64.0f, 288, 288, 96, 96, false, false);
        else
            spriteBatch.a(buttonsTexture, 730.0f, 412.0f, 48.0f, 48.0f, 288, 192, 96, 96, false, false);

        if (model.helpPressed)
            spriteBatch.a(buttonsTexture, 12.0f, 12.0f, 64.0f, 64.0f, 384, 288, 96, 96, false, false);
        else
            spriteBatch.a(buttonsTexture, 20.0f, 20.0f, 48.0f, 48.0f, 384, 192, 96, 96, false, false);

        if (model.stats.owned)
        {
            // Every branch below ends by setting font back to 0.25 and colour b.b, so later text
            // keeps the same settings.
            font.a(0.18f);

            if (model.selected)
            {
                spriteBatch.a(assetsTexture, 304.0f, 14.0f, 64.0f, 64.0f, 256, 128, 64, 64, false, false);
            }
            else if (sessionId >= 100 && model.slot5 > 0)
            {
                drawEntities(model.rewards);

                spriteBatch.a(buttonsTexture, 260.0f, 24.0f, 48.0f, 48.0f, 0, 288, 96, 96, false, false);
                font.a(b.c);
                // Centres the label on x = 283. For example, a 40 px wide label starts at 263.
                font.a(spriteBatch, model.label, 283.0f - font.a(model.label).a * 0.5f, 52.0f);
                font.a(b.b);
            }
            else
            {
                spriteBatch.a(assetsTexture, 312.0f, 22.0f, 48.0f, 48.0f, 256, 64, 64, 64, false, false);
            }

            if (model.dragged)
                spriteBatch.a(buttonsTexture, 444.0f, 14.0f, 64.0f, 64.0f, 96, 288, 96, 96, false, false);
            else
                spriteBatch.a(buttonsTexture, 452.0f, 22.0f, 48.0f, 48.0f, 96, 192, 96, 96, false, false);

            // Everything drawn up to the 1, 1, 1, 1 call below uses the 0.5 value set here.
            spriteBatch.a(1, 1, 1, 0.5f);
            spriteBatch.a(buttonsTexture, 373.0f, 40.0f, 64.0f, 64.0f, 0, 192, 96, 96, false, false);

            // Строка состояния
            font.a(0.13f);
            font.a(spriteBatch, model.status, 405.0f - font.a(model.status).a * 0.5f, 75.0f);

            // slot7 picks one 96 px cell. Values 10 to 50 walk the top row at x = 0 to 384, and 60
            // to 90 walk the second row at x = 0 to 288. Any other value draws nothing.
            switch (model.slot7)
            {
                case 10:
                    spriteBatch.a(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 0, 0, 96, 96, false, false);
                    break;
                case 20:
                    spriteBatch.a(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 96, 0, 96, 96, false, false);
                    break;
                case 30:
                    spriteBatch.a(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 192, 0, 96, 96, false, false);
                    break;
                case 40:
                    spriteBatch.a(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 288, 0, 96, 96, false, false);
                    break;
                case 50:
                    spriteBatch.a(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 384, 0, 96, 96, false, false);
                    break;
                case 60:
                    spriteBatch.a(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 0, 96, 96, 96, false, false);
                    break;
                case 70:
                    spriteBatch.a(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 96, 96, 96, 96, false, false);
                    break;
                case 80:
                    spriteBatch.a(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 192, 96, 96, 96, false, false);
                    break;
                case 90:
                    spriteBatch.a(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 288, 96, 96, 96, false, false);
                    break;
            }

            spriteBatch.a(1, 1, 1, 1);
            font.a(0.25f);
        }
        else
        {
            // With count > 0 a panel is shown and the title moves to x = 367. Otherwise only the
            // title is drawn, at 334.
            if (model.stats.price > 0)
            {
                spriteBatch.a(assetsTexture, 288.0f, 20.0f, 223.0f, 53.0f, 160, 320, 223, 53, false, false);

                if (model.hovered)
                    spriteBatch.a(assetsTexture, 455.0f, 14.0f, 64.0f, 64.0f, 384, 64, 64, 64, false, false);
                else
                    spriteBatch.a(assetsTexture, 463.0f, 22.0f, 48.0f, 48.0f, 384, 0, 64, 64, false, false);

                font.a(0.839f, 0.0f, 0.176f, 1f);
                font.a(0.35f);

                font.a(spriteBatch, model.stats.priceLabel, 367.0f, 55.0f);
            }
            else
            {
                font.a(spriteBatch, model.stats.priceLabel, 334.0f, 55.0f);
            }

            font.a(b.b);
            font.a(0.25f);
        }

        spriteBatch.b();

        // Отрисовка моделей, попавших в поле зрения камеры
        for (int i = 0; i < model.lanes.size; i++)
        {
            if (FrustumUtil.isInFrustum(model.previewTexture, model.lanes.get(i)))
            {
                model.tracks.get(i).a(model.previewTexture);
                model.tracks.get(i).a(model.lanes.get(i), inputProcessor);
                model.tracks.get(i).b();
            }
        }

        // Тени колес
        for (int i = 0; i < model.lanes.size; i++)
        {
            transform = model.pins.get(i);

            // The extra wheel shadow is drawn only for bikes not yet owned, offset by +1 x and
            // +1.2 y from the pin.
            if (model.items.get(i).owned == false)
            {
                transform.getTranslation(position);

                wheelShadowSprite.a(position.x + 1, position.y + 1.2f, position.z);
                renderer.a(wheelShadowSprite);
            }

            // Read again so position comes from this pin even when the block above was skipped.
            transform.getTranslation(position);

            // Слой A
            switch (i)
            {
                // Lane 0 gets 0.45 + 0.5 = 0.95. Lanes 1 and 4 get 0.5, lane 2 gets 0.8 and lane 3
                // gets 1.2. Lanes above 4 keep the pin position.
                case 0:
                    position.x += 0.45f;
                    position.z += 0.45f;
                    // без break: добавляется и смещение case 1
                case 1:
                case 4:
                    position.x += 0.5f;
                    position.z += 0.5f;
                    break;
                case 2:
                    position.x += 0.8f;
                    position.z += 0.8f;
                    break;
                case 3:
                    position.x += 1.2f;
                    position.z += 1.2f;
                    break;
            }

            shadowSpriteA.a(position.x, position.y, position.z);
            renderer.a(shadowSpriteA);

            // Слой B
            position.set(model.markers.get(i));

            switch (i)
            {
                case 1:
                    position.x += 0.5f;
                    position.z += 0.5f;
                    break;
                case 3:
                    position.x += 0.35f;
                    position.z += 0.35f;
                    break;
                case 4:
                    position.x += 1.0f;
                    position.z += 1.0f;
                    break;
                default:
                    position.x += 0.6f;
                    position.z += 0.6f;
                    break;
            }

            shadowSpriteB.a(position.x, position.y, position.z);
            renderer.a(shadowSpriteB);

            // Called once per lane, after both sprites of that lane.
            renderer.a();
        }

        // Prompts are rendered last so they sit above the models and shadows.
        for (int i = 0; i < items.size; i++)
            items.get(i).render(delta);
    }
}
