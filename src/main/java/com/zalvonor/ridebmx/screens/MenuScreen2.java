package com.zalvonor.ridebmx.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.zalvonor.ridebmx.RideBmxGame;
import com.zalvonor.ridebmx.bike.BikeAnimator;
import com.zalvonor.ridebmx.listeners.ExtendedActionListener;
import com.zalvonor.ridebmx.select.SocialScreen;
import com.zalvonor.ridebmx.state2.ShopState;

/**
 * Main menu screen. The social view and one BikeAnimator per menuState actor are controllers. The
 * logo textures are centred, and the indexes of the two dialogs in popups are stored in menuState.
 */
public final class MenuScreen2 extends BaseScreen
{
    // Диалоги меню
    SettingsScreen settingsDialog;
    RewardsScreen rewardsDialog;

    SocialScreen view;
    private ShopState menuState = new ShopState();

    private Vector2 logoPosition = new Vector2();
    private Vector2 manPosition = new Vector2();
    private Vector2 accentsPosition = new Vector2();
    private Texture manTexture, logoTexture, accentsTexture, assetsTexture;

    public MenuScreen2(ExtendedActionListener uiListener)
    {
        super(uiListener);

        view = new SocialScreen(menuState, uiListener);
        controllers.add(view);

        // Анимация моделек
        for (int i = 0; i < menuState.actors.size; i++)
        {
            controllers.add(new BikeAnimator(menuState.actors.get(i)));
        }

        // Загрузка текстур
        manTexture = RideBmxGame.assets.get("textures/man_on_bike.png", Texture.class);
        manTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Centres the texture on the 800x480 layout. For example, a 200x100 texture lands at (400
        // - 100, 240 - 50) = (300, 190).
        manPosition.set(400.0f - manTexture.getWidth() * 0.5f, 240.0f - manTexture.getHeight() * 0.5f);

        logoTexture = RideBmxGame.assets.get("textures/logo.png", Texture.class);
        logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        logoPosition.set(400.0f - logoTexture.getWidth() * 0.5f, 240.0f - logoTexture.getHeight() * 0.5f);

        accentsTexture = RideBmxGame.assets.get("textures/accents.png", Texture.class);
        accentsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        accentsPosition.set(400.0f - accentsTexture.getWidth() * 0.5f, 240.0f - accentsTexture.getHeight() * 0.5f);

        // Ассеты загружаются позже других текстур
        assetsTexture = RideBmxGame.assets.get("textures/assets.png", Texture.class);
        assetsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        loadTextures();

        settingsDialog = new SettingsScreen(new QuitDialogListener(this));
        popups.add(settingsDialog);
        // settingsPopupIndex is the index of settingsDialog in popups, so it must be read right
        // after the add. Adding another item in between would shift it.
        menuState.settingsPopupIndex = popups.size - 1;

        // Добавляем кнопки
        menuState.storePopupIndex = addStoreDialog(view, true);

        rewardsDialog = new RewardsScreen(new MenuDialogListener(this));
        popups.add(rewardsDialog);
        // rewardsPopupIndex is likewise the index of rewardsDialog in popups.
        menuState.rewardsPopupIndex = popups.size - 1;
    }

    /** Обновление-отрисовка */
    @Override
    public final void render(float delta)
    {
        super.render(delta);

        // Фон
        spriteBatch.begin();
        // The background is wider than the layout. It starts at x = -86 and ends at -86 + 972 =
        // 886, so it overhangs 86 px on each side.
        spriteBatch.draw(backgroundTexture, -86.0f, -2.0f, 972.0f, 486.0f);

        // Байки на заднем плане
        drawEntities(menuState.actors);

        // Кнопки
        spriteBatch.draw(buttonsTexture, 730.0f, 154.0f, 48.0f, 48.0f, 192, 385, 96, 96, false, false);
        spriteBatch.draw(buttonsTexture, 730.0f, 86.0f, 48.0f, 48.0f, 288, 385, 96, 96, false, false);

        // Логотип
        spriteBatch.draw(accentsTexture, accentsPosition.x, accentsPosition.y);
        spriteBatch.draw(manTexture, manPosition.x, manPosition.y);
        spriteBatch.draw(logoTexture, logoPosition.x, logoPosition.y);

        if (menuState.playPressed)
            spriteBatch.draw(buttonsTexture, 452.0f, 72.0f, 72.0f, 72.0f, 96, 288, 96, 96, false, false);

        // Right-aligns spBalanceText to x = 720 by subtracting its measured width.
        font.draw(spriteBatch, spBalanceText, 720.0f - new GlyphLayout(font, spBalanceText).width, 440.0f);

        // The pressed icon is 64 px and shifted 8 px so it stays centred on the 48 px one: 722 +
        // 32 = 730 + 24 = 754.
        if (menuState.backPressed)
            spriteBatch.draw(buttonsTexture, 722.0f, 404.0f, 64.0f, 64.0f, 288, 288, 96, 96, false, false);
        else
            spriteBatch.draw(buttonsTexture, 730.0f, 412.0f, 48.0f, 48.0f, 288, 192, 96, 96, false, false);

        if (menuState.settingsPressed)
            spriteBatch.draw(buttonsTexture, 722.0f, 11.0f, 64.0f, 64.0f, 192, 288, 96, 96, false, false);
        else
            spriteBatch.draw(buttonsTexture, 730.0f, 19.0f, 48.0f, 48.0f, 192, 192, 96, 96, false, false);

        if (menuState.rewardsPressed)
            spriteBatch.draw(buttonsTexture, 722.0f, 337.0f, 64.0f, 64.0f, 96, 384, 96, 96, false, false);
        else
            spriteBatch.draw(buttonsTexture, 730.0f, 344.0f, 48.0f, 48.0f, 0, 384, 96, 96, false, false);

        // The dialogs are rendered after the batch is closed, so they appear on top of everything
        // drawn above.
        spriteBatch.end();

        // Диалоги меню
        for (int i = 0; i < popups.size; i++)
            popups.get(i).render(delta);
    }
}
