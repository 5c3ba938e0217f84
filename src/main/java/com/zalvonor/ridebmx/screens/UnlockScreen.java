/*
 * Builds a bike lineup screen around the BikeSelectScreen2 controller, which works on the shared
 * RaceSetupState model, with one BikeAnimator per model actor. The constructor registers the store
 * dialog and two MessageDialogScreen prompts in popups and records their indexes in model. The
 * prompts' listeners hand each result back to this screen and controller. Each render draws the 2D
 * HUD in one spriteBatch pass, chosen by whether model.stats is owned. It then draws the bike
 * models inside the camera frustum, then per-bike lock and shadow decals, and finally every popup
 * on top.
 */
package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.bike.BikeAnimator;
import com.zalvonor.ridebmx.timer.FrustumUtil;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.select.BikeSelectScreen2;
import com.zalvonor.ridebmx.state2.RaceSetupState;

public final class UnlockScreen extends BaseScreen
{
    RaceSetupState model = new RaceSetupState();
    /**
     * Both prompt listeners receive it as the InputController that gets input back, and
     * UnlockConfirmListener casts it to BikeSelectScreen2 to call purchaseBike.
     */
    public BikeSelectScreen2 controller;

    MessageDialogScreen purchasePrompt;
    MessageDialogScreen confirmPrompt;

    /**
     * Starts as its own Matrix4, but render rebinds it to each pin matrix in turn and only reads
     * its translation.
     */
    private Matrix4 transform = new Matrix4();
    /**
     * Scratch vector reused for every decal position, so each use must set it first.
     */
    private Vector3 position  = new Vector3();

    private Texture assetsTexture;
    private Texture wheelShadowTexture;

    private Decal lockDecal;
    private Decal shadowSpriteA;
    private Decal shadowSpriteB;

    public UnlockScreen(ExtendedActionListener listener)
    {
        super(listener);

        controller = new BikeSelectScreen2(model, listener);
        controllers.add(controller);

        // Анимация моделек
        for (int i = 0; i < model.actors.size; i++)
            controllers.add(new BikeAnimator(model.actors.get(i)));

        lighting.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.5f, 0.5f, 0.5f, 1.0f));
        lighting.add(new DirectionalLight().set(1f, 1f, 1f, -0.5f, -1f, 0.2f));
        // Decals are grouped and sorted against model.camera, the same camera used to cull and
        // draw the bike models.
        renderer = new DecalBatch(new CameraGroupStrategy(model.camera));

        // Загрузка текстур
        assetsTexture = RideBmxGame.assets.get("textures/assets.png", Texture.class);
        wheelShadowTexture = RideBmxGame.assets.get("textures/wheel_shadow.png", Texture.class);

        loadTextures();

        // Добавляем кнопки
        model.storePopupIndex = addStoreDialog(controller, true);
        purchasePrompt = new MessageDialogScreen("Would you like to purchase more SP?",
                new UnlockPromptListener(this, controller));
        popups.add(purchasePrompt);
        // purchasePromptIndex and confirmPromptIndex are the indexes of the prompts in popups. Each
        // assignment must directly follow its add.
        model.purchasePromptIndex = popups.size - 1;

        // The empty text is replaced in UnlockConfirmListener.onReady with the price of the
        // selected item.
        confirmPrompt = new MessageDialogScreen("", new UnlockConfirmListener(this, controller));
        popups.add(confirmPrompt);
        model.confirmPromptIndex = popups.size - 1;

        lockDecal = new Decal();
        // Lock icon from the 96 px cell at (384, 384) in buttonsTexture, drawn 0.65 world units
        // square.
        lockDecal.setTextureRegion(new TextureRegion(buttonsTexture, 384, 384, 96, 96));
        lockDecal.setDimensions(0.65f, 0.65f);
        lockDecal.setRotationX(90);
        lockDecal.setRotationY(90);
        lockDecal.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        lockDecal.setColor(1, 1, 1, 1);

        // Тени колёс
        shadowSpriteA = new Decal();
        shadowSpriteA.setTextureRegion(new TextureRegion(wheelShadowTexture));
        shadowSpriteA.setDimensions(1.5f, 1.5f);
        shadowSpriteA.setRotationX(90);
        shadowSpriteA.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shadowSpriteA.setColor(0, 0, 0, 0.6f);

        shadowSpriteB = new Decal();
        shadowSpriteB.setTextureRegion(new TextureRegion(wheelShadowTexture));
        shadowSpriteB.setDimensions(1.5f, 1.5f);
        shadowSpriteB.setRotationX(90);
        shadowSpriteB.setBlending(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shadowSpriteB.setColor(0, 0, 0, 0.6f);
    }

    /** Обновление-рендеринг */
    @Override
    public final void render(float delta)
    {
        super.render(delta);

        // Фон
        spriteBatch.begin();
        spriteBatch.draw(backgroundTexture, -86.0f, -2.0f, 972.0f, 486.0f);

        // UI
        font.draw(spriteBatch, spBalanceText, 720.0f - new GlyphLayout(font, spBalanceText).width, 440.0f);

        // Pressed buttons grow from 48 to 64 px and move 8 px down and left, so the centre stays
        // put: 722 + 32 and 730 + 24 are both 754.
        if (model.backPressed)
            spriteBatch.draw(buttonsTexture, 722.0f, 404.0f, 64.0f, 64.0f, 288, 288, 96, 96, false, false);
        else
            spriteBatch.draw(buttonsTexture, 730.0f, 412.0f, 48.0f, 48.0f, 288, 192, 96, 96, false, false);

        if (model.helpPressed)
            spriteBatch.draw(buttonsTexture, 12.0f, 12.0f, 64.0f, 64.0f, 384, 288, 96, 96, false, false);
        else
            spriteBatch.draw(buttonsTexture, 20.0f, 20.0f, 48.0f, 48.0f, 384, 192, 96, 96, false, false);

        if (model.stats.owned)
        {
            // Every branch below ends by setting font back to 0.25 and colour Color.WHITE, so
            // later text keeps the same settings.
            font.getData().setScale(0.18f);

            // The pressed icon shows first. Otherwise the button with model.label appears only
            // when shownSpBalance is at least 100 and availablePoints is positive. Failing both, a
            // 48 px icon from another assets cell is drawn.
            if (model.upgradePressed)
            {
                spriteBatch.draw(assetsTexture, 304.0f, 14.0f, 64.0f, 64.0f, 256, 128, 64, 64, false, false);
            }
            else if (shownSpBalance >= 100 && model.availablePoints > 0)
            {
                // The actors are drawn only in this branch, inside the open spriteBatch pass.
                drawEntities(model.actors);

                spriteBatch.draw(buttonsTexture, 260.0f, 24.0f, 48.0f, 48.0f, 0, 288, 96, 96, false, false);
                font.setColor(Color.BLACK);
                // The label is centred on x = 283, near the middle of the 260 to 308 button, drawn
                // in black, and then the colour is reset.
                font.draw(spriteBatch, model.label, 283.0f - new GlyphLayout(font, model.label).width * 0.5f, 52.0f);
                font.setColor(Color.WHITE);
            }
            else
            {
                spriteBatch.draw(assetsTexture, 312.0f, 22.0f, 48.0f, 48.0f, 256, 64, 64, 64, false, false);
            }

            if (model.ridePressed)
                spriteBatch.draw(buttonsTexture, 444.0f, 14.0f, 64.0f, 64.0f, 96, 288, 96, 96, false, false);
            else
                spriteBatch.draw(buttonsTexture, 452.0f, 22.0f, 48.0f, 48.0f, 96, 192, 96, 96, false, false);

            // Half alpha applies to every sprite drawn until it is reset after the switch, so the
            // progress cell is also translucent. Font text keeps its own colour.
            spriteBatch.setColor(1, 1, 1, 0.5f);
            spriteBatch.draw(buttonsTexture, 373.0f, 40.0f, 64.0f, 64.0f, 0, 192, 96, 96, false, false);

            // Строка состояния
            font.getData().setScale(0.13f);
            font.draw(spriteBatch, model.status, 405.0f - new GlyphLayout(font, model.status).width * 0.5f, 75.0f);

            // statsPercentRounded picks one 96 px cell. Values 10 to 50 walk the top row at x = 0 to
            // 384, and 60 to 90 walk the second row at x = 0 to 288. Any other value draws nothing.
            switch (model.statsPercentRounded)
            {
                case 10:
                    spriteBatch.draw(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 0, 0, 96, 96, false, false);
                    break;
                case 20:
                    spriteBatch.draw(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 96, 0, 96, 96, false, false);
                    break;
                case 30:
                    spriteBatch.draw(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 192, 0, 96, 96, false, false);
                    break;
                case 40:
                    spriteBatch.draw(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 288, 0, 96, 96, false, false);
                    break;
                case 50:
                    spriteBatch.draw(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 384, 0, 96, 96, false, false);
                    break;
                case 60:
                    spriteBatch.draw(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 0, 96, 96, 96, false, false);
                    break;
                case 70:
                    spriteBatch.draw(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 96, 96, 96, 96, false, false);
                    break;
                case 80:
                    spriteBatch.draw(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 192, 96, 96, 96, false, false);
                    break;
                case 90:
                    spriteBatch.draw(buttonsTexture, 372.0f, 40.0f, 64.0f, 64.0f, 288, 96, 96, 96, false, false);
                    break;
            }

            // Batch colour and font scale persist past this branch, so both must be reset before
            // anything else draws.
            spriteBatch.setColor(1, 1, 1, 1);
            font.getData().setScale(0.25f);
        }
        else
        {
            // With price > 0 a panel is shown and the title moves to x = 367. Otherwise only the
            // title is drawn, at 334.
            if (model.stats.price > 0)
            {
                // Price panel, a 223 by 53 region drawn at its native size.
                spriteBatch.draw(assetsTexture, 288.0f, 20.0f, 223.0f, 53.0f, 160, 320, 223, 53, false, false);

                if (model.buyPressed)
                    spriteBatch.draw(assetsTexture, 455.0f, 14.0f, 64.0f, 64.0f, 384, 64, 64, 64, false, false);
                else
                    spriteBatch.draw(assetsTexture, 463.0f, 22.0f, 48.0f, 48.0f, 384, 0, 64, 64, false, false);

                // Red price text at scale 0.35. The shared reset after the branch returns the font
                // to white at 0.25.
                font.setColor(0.839f, 0.0f, 0.176f, 1f);
                font.getData().setScale(0.35f);

                font.draw(spriteBatch, model.stats.priceLabel, 367.0f, 55.0f);
            }
            else
            {
                font.draw(spriteBatch, model.stats.priceLabel, 334.0f, 55.0f);
            }

            font.setColor(Color.WHITE);
            font.getData().setScale(0.25f);
        }

        // The sprite pass must end before the ModelBatch and decal passes start.
        spriteBatch.end();

        // Отрисовка моделей, попавших в поле зрения камеры
        for (int i = 0; i < model.bikeInstances.size; i++)
        {
            // Culling uses model.camera. modelBatches is indexed in parallel with bikeInstances,
            // as are pins, markers and items in the next loop, so each must hold at least
            // bikeInstances.size entries.
            if (FrustumUtil.isInFrustum(model.camera, model.bikeInstances.get(i)))
            {
                model.modelBatches.get(i).begin(model.camera);
                model.modelBatches.get(i).render(model.bikeInstances.get(i), lighting);
                model.modelBatches.get(i).end();
            }
        }

        // Тени колес
        for (int i = 0; i < model.bikeInstances.size; i++)
        {
            // Rebinds transform to the pin object itself rather than copying it, and
            // getTranslation only reads from it.
            transform = model.pins.get(i);

            // The lock decal is drawn only for bikes not yet owned, offset by +1 x and
            // +1.2 y from the pin.
            if (model.items.get(i).owned == false)
            {
                transform.getTranslation(position);

                lockDecal.setPosition(position.x + 1, position.y + 1.2f, position.z);
                renderer.add(lockDecal);
            }

            // Re-read because owned bikes skip the block above, and the layer A offset must start
            // from the pin translation.
            transform.getTranslation(position);

            // Слой A
            switch (i)
            {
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

            shadowSpriteA.setPosition(position.x, position.y, position.z);
            renderer.add(shadowSpriteA);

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

            shadowSpriteB.setPosition(position.x, position.y, position.z);
            renderer.add(shadowSpriteB);

            // Flushing inside the loop draws each bike's decals before the next bike's decals are
            // added.
            renderer.flush();
        }

        // Popups render last so they cover the HUD, the models and the decals.
        for (int i = 0; i < popups.size; i++)
            popups.get(i).render(delta);
    }
}
