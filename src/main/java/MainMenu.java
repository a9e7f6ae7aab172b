/*
 * Runs the title flow: a sound prompt (state 7), then the seven-item menu (state 0) shown three
 * rows at a time, plus a "press any key" state (6) and a short popup. Each frame, paint draws the
 * current state and then calls update, which reads game.key and always resets it to -1, so each
 * press is handled once. loadData reads the "isBoss" record: a boolean that unlocks the third
 * item, then an int stored as the board's best score. Menu actions that leave the screen set the
 * title and seal sprites to null, and paint reloads them on its next call.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

// Title/main-menu screen: the seven-item menu list with a scrolling
// viewport of 3 visible rows, the "press any key" screen, the sound
// prompt and the help popup. Also reads the "isBoss" record on load.

public class MainMenu extends Screen {

    public Game game;

    /**
     * The order matters: update's switch on selected treats index 0 as a new game, 3 and 5 as the
     * two help modes, 6 as quit, and so on.
     */
    public String[] menuItems = {
            "Ад",
            "Затем в Ад",
            "Вызов Лидера",
            "Путеводитель по Аду",
            "Звуки Ада",
            "Друзья Ада",
            "Обратно на Землю"
    };

    public int selected = 0;       // absolute index of the highlighted item
    public int scrollOffset = 0;   // index of the first visible item
    public int animTick = 0;
    public int state = 7;         // 0: menu, 6: "press any key", 7: sound prompt
    /**
     * Set only from the record; if false, choosing item 2 opens the popup instead of starting.
     */
    public boolean hasSave = false;
    /**
     * 0 when hidden; set to 1 by update, then paint advances it each frame.
     */
    public int helpTimer = 0;
    public Sprite[]sprites;
    /**
     * Stays 0 until the sound prompt is answered; after that paint adds one each frame, which
     * drives the gap animation.
     */
    public int stateTimer = 0;
    public Image logo;

    public int visibleCount = 3; // show only 3 menu items at a time

    public MainMenu(Game game) {
        super(game);
        this.game = game;
        loadData();

        try {
            if (logo == null) logo = Image.createImage("/k.png");
        } catch (Exception e) { }
    }

    /**
     * Also sets game.redraw, so the menu music starts again on the next paint.
     */
    public void loadData() {
        game.redraw = true;
        selected = 0;
        animTick = 0;
        RecordStore rs = null;

        try {

            // read game data
            rs = RecordStore.openRecordStore("isBoss", true);
            // With no records, rs becomes null, so getRecord below throws and the empty catch
            // skips the read; hasSave stays false and bestScore keeps its value.
            if (rs.getNumRecords() == 0) {
                rs.closeRecordStore();
                rs = null;
                hasSave = false;
            }

            byte[] b = rs.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            DataInputStream dis = new DataInputStream(bais);

            hasSave = dis.readBoolean();

            game.board.bestScore = dis.readInt();

            dis.close();
            dis = null;
            bais = null;
            rs.closeRecordStore();
            rs = null;
        } catch(Exception e) {}

        // Loaded only when missing; paint repeats these checks because leaving the menu sets both
        // to null.
        if( sprites==null )sprites = game.loadSprites( "/title.bin",-1);
        if( game.board.sealImages==null )game.board.sealImages = game.loadSprites( "/bigSeal.bin",-1);

        scrollOffset = 0;
    }

    public void paint( Graphics g ){
        if( sprites==null )sprites = game.loadSprites( "/title.bin",-1);
        if( game.board.sealImages==null )game.board.sealImages = game.loadSprites( "/bigSeal.bin",-1);

        // black background
        g.setColor(0);
        g.fillRect(0, 0, width, height);

        int gap=5;
        int i;
        // Cycles three frames at the bottom centre: sprites 2, 3 and 4 in turn, e.g. animTick 7
        // gives 2 + 1 = sprite 3.
        game.board.drawSprite(g, sprites[2+(animTick % 3)], width/2, height , 0);

        // gap grows over the first frames after the menu opens
        if (state == 0) {
            if (stateTimer < 5) {
                gap = 5 + stateTimer * 60 / 5;
            } else {
                gap = 65;
            }
        }

        switch (state) {

            case 0: // Main Menu
                // game.redraw acts as a one-shot flag, so playMusic(5) runs once and does not
                // restart the track every frame.
                if (game.redraw && state!=1){
                    game.playMusic(5);
                    game.redraw = false;
                }

                // update keeps scrollOffset between 0 and menuItems.length - visibleCount, so i +
                // scrollOffset stays in range; e.g. selected 6 gives offset 4 and rows 4, 5, 6.
                for (i = 0; i < visibleCount; i++){
                    if (i + scrollOffset == selected) {
                        game.board.drawSprite(g, sprites[5], width / 2, height / 2 + 30+i*30, 0);
                        game.drawText( g, menuItems[i + scrollOffset], width / 2, height / 2 + i * 30+17 - lineHeight / 2,0x786840, 0xFFF1CC ,Graphics.HCENTER | Graphics.TOP);
                    }else{
                        game.board.drawSprite(g, sprites[6], width / 2, height / 2 + 30+i*30, 0);
                        game.drawText( g, menuItems[i + scrollOffset], width / 2, height / 2 + i * 30+17 - lineHeight / 2,0x780000, 0xFFABC8 ,Graphics.HCENTER | Graphics.TOP);
                    }
                }

                // scroll marker top and bottom
                if (scrollOffset > 0) {
                    // The arrows bob by one pixel, flipping every two ticks through (animTick / 2)
                    // % 2.
                    game.drawArrow(g, width / 2-5 , height / 2 - 5 -(animTick / 2) % 2, 0);
                }
                // With 7 items and 3 rows, the down arrow hides once scrollOffset reaches 4.
                if (scrollOffset < menuItems.length - visibleCount) {
                    game.drawArrow(g, width / 2-5, height / 2 + visibleCount * 30+(animTick / 2) % 2, 1);
                }

                break;

            case 6: // "press any key to continue"
                // The frame flips between sprite 0 and 1 every two ticks; the two copies are
                // mirrored about the centre, each gap plus half its width away.
                game.board.drawSprite(g, sprites[(animTick/2) % 2 == 0 ? 0 : 1], width/2-gap-sprites[(animTick/2) % 2 == 0 ? 0 : 1].getWidth()/2, height , 0);
                game.board.drawSprite(g, sprites[(animTick/2) % 2 == 0 ? 0 : 1], width/2+gap+sprites[(animTick/2) % 2 == 0 ? 0 : 1].getWidth()/2, height , 0);

                if (game.redraw && state!=1){
                    game.playMusic(5);
                    game.redraw = false;
                }
                g.setColor(0xffffff);

                g.drawString("Для продолжения нажмите любую клавишу", width / 2, height / 2
                        - lineHeight / 2, Graphics.HCENTER|Graphics.TOP);
                break;

            case 7: // sound prompt
                game.drawText( g, "Да", width/2, 30+height/2, 0, 0xFFFFFF, Graphics.TOP| Graphics.HCENTER);
                // While game.state is 2, 3, 4 or 6 the "Нет" and "Звук?" labels swap corners.
                if (game.state != 2 && game.state != 3 && game.state != 4 && game.state != 6) {
                    game.drawText( g, "Звук?", 5, height-2, 0, 0xFFFFFF, Graphics.LEFT | Graphics.BOTTOM);
                    game.drawText( g, "Нет", width - 5, height-2, 0, 0xFFFFFF, Graphics.RIGHT | Graphics.BOTTOM);
                } else {
                    game.drawText( g, "Нет", 5, height-2, 0, 0xFFFFFF, Graphics.LEFT | Graphics.BOTTOM);
                    game.drawText( g, "Звук?", width - 5, height-2, 0, 0xFFFFFF, Graphics.RIGHT | Graphics.BOTTOM);
                }
                break;
        }

        // seal above the menu list
        int sealFrame=0;
        // The menu shows seal frame 1 while animTick is at most 10, then alternates the two frames
        // every two ticks like the other states.
        if( state==0&&animTick<=10 )sealFrame=1;
        else sealFrame=(animTick/2)%2 == 0?0:1;

        game.board.drawSprite(g, game.board.sealImages[sealFrame],width/2,10+game.board.sealImages[0].getHeight() ,0);

        g.drawImage( logo, (width-logo.getWidth())/2, 20,0);

        // Help popup shown when a locked menu item is chosen
        if( helpTimer>0 ){
            game.drawPanel(g, 0, height/2-40+10, width, 80);
            String[] lines = game.wrapText( "", 14 );
            g.setColor(0x000000);
            for( i=0; i<lines.length; i++ ){
                g.drawString( lines[i], 10, height/2-27+9-lineHeight/2+18*i+10, Graphics.LEFT|Graphics.TOP );
            }
            // Counting starts at 1 and resets after passing 8, so the popup stays up for eight
            // frames.
            helpTimer++;
            if( helpTimer>8 )helpTimer=0;
        }
        if( stateTimer>0 )stateTimer++;
        
        animTick++;
        // Input is read after drawing, so a key changes what is shown only on the next frame.
        update();
    }

    public void onShow(){
    }

    public void update() {
        switch (state) {
            case 6: // "press any key to continue"
                // Without a key, return at once; any other key falls through to the reset at the
                // end.
                if (game.key == -1) {
                    game.key = -1;
                    return;
                }
                break;
            case 0: // Main Menu
                // ignore keys while the help popup is shown
                if (helpTimer>0) {
                    game.key = -1;
                    return;
                }

                // Keys 2 or 4 move up, 3 or 5 move down; selected is clamped to 0 through 6.
                if (game.key == 2 || game.key == 4) {
                    selected--;
                    if (selected < 0) selected = 0;
                    // keep the highlighted item inside the visible viewport
                    if (selected < scrollOffset) scrollOffset = selected;
                }
                if (game.key == 3 || game.key == 5) {
                    selected++;
                    if (selected >= menuItems.length) selected = menuItems.length - 1;
                    // Scrolls only when the cursor passes the last visible row: moving from 2 to 3
                    // with offset 0 gives offset 1.
                    if (scrollOffset <= selected - visibleCount) {
                        scrollOffset = selected - visibleCount + 1;
                    }
                }
                // Keys 6 or 0 activate the highlighted item.
                if (game.key == 6 || game.key == 0) {
                    switch (selected) {
                        case 0:
                            // start new game
                            game.setScreen( 2 );
                            // Clears the coins before startMap(1) and resetGame, so a new run
                            // starts with nothing carried over.
                            game.board.coins = 0;
                            game.board.startMap(1 );
                            game.resetGame();
                            sprites = null;
                            game.board.sealImages = null;
                            break;
                        case 1: 
                            game.setScreen( 2 );
                            game.pendingLoad = true;
                            sprites = null;
                            game.board.sealImages = null;
                            break;
                        case 2:
                            // Only allowed when the record says so; this sets board mode 1 at
                            // stage 0 and leaves the loading to the pending-load path.
                            if (hasSave) {
                                game.board.mode = 1;
                                game.board.stage = 0;
                                game.setScreen( 2 );
                                game.pendingLoad = true;
                                sprites = null;
                                game.board.sealImages = null;
                            } else {
                                helpTimer = 1; // show the help popup
                            }
                            break;
                        case 3:
                            game.setScreen( 4 );
                            // When HelpScreen leaves mode 0 it sets selected 3 and scrollOffset 2,
                            // which puts the cursor back on this item; mode 1 restores 5 and 4.
                            game.helpScreen.mode = 0;
                            break;
                        case 4:
                            game.setScreen(5);
                            game.volumeScreen.selectedItem = 1;
                            game.nextScreen = -2;
                            break;
                        case 5:
                            game.setScreen(4);
                            game.helpScreen.mode = 1;
                            break;
                        case 6:
                            game.quit = true;
                            break;
                        default:
                            break;
                    }
                }
                break;

            case 7: // sound prompt
                // Both answers set the volume (3 for keys 6 or 0, 0 for key 1), switch to the menu
                // and start stateTimer.
                if (game.key == 6 || game.key == 0) {
                    game.volumeScreen.volume = 3;
                    state = 0;
                    stateTimer = 1;
                }
                if (game.key == 1) {
                    game.volumeScreen.volume = 0;
                    state = 0;
                    stateTimer = 1;
                }
                break;
        }

        game.key = -1;

    }
}
