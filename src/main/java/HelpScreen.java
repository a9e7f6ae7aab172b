import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

// Help viewer. Loads help.txt from the jar, wraps the lines to fit
// the wrap width and scrolls them up the screen. Mode 0 shows the part
// before the "$" line, mode 1 the part after it, mode 2 the whole text.
// When the text has scrolled past, or a key skips it, another screen
// is set.

public class HelpScreen extends Screen {

    public Game game;
    public int tick;
    public int mode = 0;
    public int scroll = 0;
    public int y = 0;
    public int firstPartLines = 0; // wrapped lines before the "$" line
    public String[] lines;
    public int wrapWidth = 13;

    public HelpScreen(Game game) {
        super(game);
        this.game = game;
        reset();
        loadHelp();
    }

    public void reset(){
        tick = 0;
        scroll = 0;
        y = 200;
    }

    public void onShow(){
    }
    public void paint( Graphics g ){
        g.setColor(0);
        g.fillRect(0, 0, width, height);

        int x = 15;
        int h = 0;

        // scissor/clip to the text window
        g.setClip(0,11,width,height-22);

        g.setColor( 255, 255, 255 );
        int tmp = scroll;
        if (mode == 1) tmp = scroll + firstPartLines;

        for( h=0; h<16 && tmp+h<lines.length; h++ ){
            if (mode == 0 && tmp + h >= firstPartLines) break;
            if( lines[tmp+h].length()>0 && lines[tmp+h].substring( 0, 1 ).equals("%") ){
                if (lines[tmp+h].substring( 1, 2).equals("%")) {
                    g.drawString( lines[tmp+h].substring(2, lines[tmp+h].length()), width/2, y+h*19, Graphics.TOP | Graphics.HCENTER );
                } else {
                    g.drawString( lines[tmp+h].substring(1, lines[tmp+h].length()), x, y+h*19, Graphics.TOP | Graphics.LEFT );
                }
            } else{
                g.drawString( lines[tmp+h], x, y+h*19, Graphics.TOP | Graphics.LEFT );
            }
        }

        // scroll the text up
        y-=2;

        g.setClip(0,0,width,height);

        if( y<=-8 ){
            y=11;

            scroll++;

            // leave once the shown part has scrolled past
            if( (mode==0&&scroll>firstPartLines) || (mode==1&&scroll>lines.length-firstPartLines) ){
                game.setScreen( 1 );
                if (mode == 0) {
                    game.mainMenu.scrollOffset = 2;
                    game.mainMenu.selected =  3;
                } else  if (mode == 1) {
                    game.mainMenu.scrollOffset = 4;
                    game.mainMenu.selected =  5;
                }
            }

            if( mode==2&&scroll>lines.length ){
                game.setScreen( 3 );
                game.helpDone = true;
                game.resumed = true;
            }
        }

        g.setClip(0,0,width,height);
        g.setColor(0xffffff);

        tick++;

        update();
    }

    public void update(){

        // skip ahead
        if( game.key==3 ){
            y=11;

            scroll+=3;

            // leave once the shown part has scrolled past
            if( (mode==0&&scroll>firstPartLines) || (mode==1&&scroll>lines.length-firstPartLines) ){
                game.setScreen( 1 );
                if (mode == 0) {
                    game.mainMenu.scrollOffset = 2;
                    game.mainMenu.selected =  3;
                } else  if (mode == 1) {
                    game.mainMenu.scrollOffset = 4;
                    game.mainMenu.selected =  5;
                }
            }

            if( mode==2&&scroll>lines.length ){
                game.setScreen( 3 );
                game.helpDone = true;
                game.resumed = true;
            }
        }

        // leave
        if( game.key==1 ){
            if (mode == 0 || mode == 1) {
                game.setScreen( 1 );
                if (mode == 0) {
                    game.mainMenu.scrollOffset = 2;
                    game.mainMenu.selected =  3;
                } else if (mode == 1) {
                    game.mainMenu.scrollOffset = 4;
                    game.mainMenu.selected =  5;
                }
            }

            if( mode==2 ){
                game.setScreen( 3 );
                game.helpDone = true;
                game.resumed = true;
            }
        }

        game.key = -1;
    }

    public void loadHelp(){
        try {
            // load the help text from the jar
            InputStream is1 = this.getClass().getResourceAsStream("/help.txt");
            int i = 0;
            int j = 0;
            String[] tmpLines = new String[200];

            // create string array, skipping the first 3 bytes
            is1.skip(3);
            while( true ){
                tmpLines[i] = readLine( is1, 13 );
                if( i==0 )System.out.println( tmpLines[i] );

                // skip the byte after the line end
                is1.skip(1);

                // stop at the end marker
                if( tmpLines[i].equals("%end") ){
                    is1.close();
                    is1 = null;
                    break;
                }

                // count max lines
                i++;
            }

            // wordwrap the help text
            String[] tmpLines2 = new String[500]; // over estimate, trimmed later
            i=0;
            j=0;
            int k=0;
            int l=0;

            while( i<tmpLines.length && tmpLines[i].equals("%end")==false ){

                // blank line
                if( tmpLines[i].equals("") ){
                    tmpLines2[j] = tmpLines[i];
                    j++;
                }
                else if( tmpLines[i].substring(0,1).equals("%") ){
                    tmpLines2[j] = tmpLines[i];
                    j++;
                }
                // $ marks where the second part starts; lines after it wrap at 20 chars
                else if( tmpLines[i].equals("$") ){
                    firstPartLines = j;
                    wrapWidth = 20;
                }
                // wordwrap line at wrapWidth chars
                else {

                    // find how many lines it takes to fit in the text
                    k = (tmpLines[i].length()/wrapWidth) + (tmpLines[i].length()%wrapWidth==0?0:1);

                    for( l=0; l<k; l++ ){

                        // add the line
                        if( l<k-1 )tmpLines2[j+l] = tmpLines[i].substring( l*wrapWidth, (l*wrapWidth)+wrapWidth );
                        // final line
                        else tmpLines2[j+l] = tmpLines[i].substring( l*wrapWidth, tmpLines[i].length() );
                    }

                    // jump down by # of lines required
                    j+=k;
                }
                i++;
            }

            // swap out string arrays
            tmpLines = null;
            tmpLines = tmpLines2;
            i = j;
            tmpLines2 = null;


            // create final array to avoid lost spaces (nulls) between strings from the size estimate
            j = 0;
            lines = new String[i];
            for( j=0; j<i; j++ ){
                lines[j] = tmpLines[j];
            }

            // cleanup
            tmpLines = null;
        }
        catch( IOException e ){
            System.out.println( e );
        }

    }

    public String readLine( InputStream in, int terminator_byte ){

        String line = "";
        int ch = 0;
        byte[] tmp = new byte[2024];
        byte[] tmp2;
        ByteArrayOutputStream os = null;
        int i = 0;
        int j = 0;

        // get as much as we can in the buffer 
        try {
            while( (ch=(byte)in.read())!=terminator_byte ){
                // end of file
                if( ch==-1 )return "%end";
                tmp[i] = (byte)ch;
                i++;
            }

            // convert to a string object and output
            tmp2 = new byte[i];
            for( j=0; j<i; j++ ){
                tmp2[j]=tmp[j];
            }

            os= new ByteArrayOutputStream();
            os.reset();
            os.write( tmp2 );

            return new String( os.toByteArray(), "UTF-8");
        } catch( Exception e ){
            System.out.println( e );
            return "%end";
        }
    }
}
