/*
 * Parses karaoke lyric text into a list of KscLineInfo, one for each "karaoke.add" line, and takes
 * the song key from a "karaoke.key" line. Each entry holds the line's start and end milliseconds,
 * per-word durations, words and pitches. A line that is not blank and has no "karaoke" is
 * decrypted with AESUtil and split on newlines, and each piece is handled like a plain line. The
 * constructor chooses between network and classpath reading. Both readers put the current line in
 * mLine, which every parsing helper reads; when reading ends they compute the pitch offset and
 * release the latch behind awaitParsed. For an http source, callers must call awaitParsed before
 * reading the list, key or offset.
 */
package ott.torrono.com.ott.lib.media.interfaces.grade;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KscParser {
    /**
     * Marks a word with no pitch ("x" or "X"). getPitch also ends a line's pitches at the first
     * value above it, and revisePitch ignores it.
     */
    private final int PITCH_X = 50;
    private List<KscLineInfo> mLyricsList = new ArrayList<>();
    private KscLineInfo mKscLineInfo = null;
    /**
     * The line being parsed, shared by ParserKey, getTime, getWord and getPitch; those helpers are
     * only valid while it holds a karaoke line.
     */
    private String mLine = null;
    private String key=null;
    private int offset=0;
    /**
     * Counted down once, when either reader finishes, whether or not parsing succeeded;
     * awaitParsed blocks on it.
     */
    private final CountDownLatch parsed = new CountDownLatch(1);

    /**
     * A source containing "http" is parsed on a background thread, so this constructor returns
     * before the list, key and offset are filled; awaitParsed waits for them. Any other source is
     * parsed synchronously from "/assets/" on the classpath.
     */
    public KscParser(String kscurl) {
        if (kscurl.contains("http")) {
            netUrlParser(kscurl);
        } else {
            localUrlParser(kscurl);
        }

    }
    public int getPitchX() {
        return PITCH_X;
    }
    public int getOffset() {
        return offset;
    }

    /**
     * Runs on its own thread. The list, key and offset written here become visible to another
     * thread through the latch's countDown and await.
     */
    public void netUrlParser(String kscurl) {

        Log.i("[cf]", "netUrlParser: "+kscurl);
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpURLConnection conn = null;
                try {
                    URL url = new URL(kscurl);
                    //边读取边解析网络歌词
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    InputStream is = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                    while ((mLine = br.readLine()) != null) {
                        Log.i("info", "line:" + mLine);

                        // Blank lines are skipped, lines containing "karaoke" are handled as they
                        // are, and every other line is treated as ciphertext.
                        if (mLine.contains("karaoke") || mLine.trim().isEmpty()) {
                            //包含"karaoke"是明文歌词
                            if (mLine.contains("karaoke")) {
                                if (mLine.contains("karaoke.add")) {
                                    ParserLyricsLine();
                                } else if (mLine.contains("karaoke.key")) {
                                    ParserKey();
                                }
                            }
                        } else {
                            //不包含"karaoke"的密文歌词，需要解密
                            String[] lines = AESUtil.aesDecrypt(mLine, "AES_KEY_PLACEHOLDER").split("\n");

                            // Decrypted text can hold several lyric lines, so each piece is put
                            // into mLine in turn, because the helpers read only that field.
                            for (String s : lines) {
                                mLine = s;
                                if (mLine.contains("karaoke.add")) {
                                    ParserLyricsLine();
                                } else if (mLine.contains("karaoke.key")) {
                                    ParserKey();
                                }

                                mLine = null;
                            }
                        }
                        mLine = null;
                    }
                    is.close();
                    br.close();
                    // The offset needs the lowest and highest pitch of the whole song, so it is
                    // computed only after the last line is read.
                    offset=revisePitch();
                } catch (MalformedURLException e) {
                    Log.i("info", "解析歌词错误");
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.i("info", "解析歌词错误");
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The catches do not rethrow, so the disconnect and the countDown below also run
                // after a failed read, leaving whatever was parsed so far.
                if (conn != null) {
                    conn.disconnect();
                }
                parsed.countDown();
            }
        }).start();
    }

    public void localUrlParser(String kscurl) {
        BufferedReader bufReader = null;
        InputStreamReader inputReader = null;

        try {
            Log.i("[cf]", "localUrlParser: "+kscurl);
            // Reads from the classpath under "/assets/" with the platform default charset, unlike
            // the UTF-8 network path. A missing resource makes the reader constructor throw, which
            // the catch below absorbs.
            inputReader = new InputStreamReader(getClass()
                    .getResourceAsStream("/assets/" + kscurl));
            bufReader = new BufferedReader(inputReader);

            //从文件中一行行读取
            while ((mLine = bufReader.readLine()) != null) {
                Log.i("info", "line:" + mLine);

                if (mLine.contains("karaoke") || mLine.trim().isEmpty()) {
                    //包含"karaoke"是明文歌词
                    if (mLine.contains("karaoke")) {
                        if (mLine.contains("karaoke.add")) {
                            ParserLyricsLine();
                        } else if (mLine.contains("karaoke.key")) {
                            ParserKey();
                        }
                    }
                } else {
                    //不包含"karaoke"的密文歌词，需要解密
                    String[] lines = AESUtil.aesDecrypt(mLine, "AES_KEY_PLACEHOLDER").split("\n");

                    for (String s : lines) {
                        mLine = s;
                        if (mLine.contains("karaoke.add")) {
                            ParserLyricsLine();
                        } else if (mLine.contains("karaoke.key")) {
                            ParserKey();
                        }

                        mLine = null;
                    }
                }
                mLine = null;
            }
            offset=revisePitch();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the reader it wraps, so the inner reader
                // is closed directly only when the BufferedReader was never created.
                if (bufReader != null) {
                    bufReader.close();
                } else if (inputReader != null) {
                    inputReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            parsed.countDown();
        }

    }

    private void ParserKey() {
        // Takes the text between the first and second single quote; for example
        // "karaoke.key('C');" gives "C".
        this.key = mLine.split("'")[1].trim().replace("'", "");
        Log.i("[cf]", "ParserKey: "+key);
    }

    //解析歌词行，由于歌词被分割,因此该方法为主方法，负责调用各分量
    private void ParserLyricsLine() {
        // A fresh entry for each line. The three helpers fill it, and it is added even when one of
        // their patterns finds no match.
        mKscLineInfo = new KscLineInfo();
        //获取歌词时间，包括 起始时间+结束时间+单字时间
        getTime();
        //获取单个字
        getWord();
        //获取歌词单个字的音高
        getPitch();
        //将歌词单行加入列表
        mLyricsList.add(mKscLineInfo);
    }


    //获取歌词行的全部时间
    private void getTime() {
        beginAndoverTime();
        singleTime();
    }


    //获取当前歌词开始时间与结束时间
    private void beginAndoverTime() {
        // karaoke.add('1:12.020,1:16.029','1,3523,269,4,3120,286,5,5863,262,4,1093,281','#','(01)',1);
        //获得歌词开始结束时间
        String pattern = "(\\d+:\\d+.\\d+.\\d+).+\\b(\\d+:\\d+.\\d+.\\d+)";//开始和结束时间
        // 创建 Pattern 对象
        Pattern r = Pattern.compile(pattern);
        // 现在创建 matcher 对象
        Matcher m = r.matcher(mLine);
        if (m.find()) {
            // Both times go through timeStrParserInteger; for the sample above, "1:12.020" becomes
            // 72020 and "1:16.029" becomes 76029.
            int start = timeStrParserInteger(m.group(1));
            int end = timeStrParserInteger(m.group(2));
            mKscLineInfo.setStarTime(start);
            mKscLineInfo.setEndTime(end);
        } else {
            System.out.println("NO MATCH");
        }
    }

    //获得单行歌词，每个时间的列表
    private void singleTime() {

        //取第一组以逗号分隔的连续数字
        String pattern = "(?<=')(\\d+,)+(\\d+)";
        // 创建 Pattern 对象
        Pattern r = Pattern.compile(pattern);
        // 现在创建 matcher 对象
        Matcher m = r.matcher(mLine);
        int time, i;
        // On the sample line the match is "1,3523,269,4,3120,286,5,5863,262,4,1093,281". The
        // quoted time pair cannot match, because "1:" is not followed by a comma.
        if (m.find()) {
            // Every number in the first quoted comma-separated run of digits is appended, in order.
            String[] singleTime = m.group(0).split(",");
            for (i = 0; i < singleTime.length; i++) {
                time = Integer.parseInt(singleTime[i]);
                Log.i("info", "singleTime:" + time);
                mKscLineInfo.getSignlWordsTime().add(time);
            }
        } else {
            System.out.println("NO MATCH");
        }

    }


    //获取歌词行单个字
    private void getWord() {
        // The word text is the third field. In the sample, splitting on "'," gives
        // "karaoke.add('1:12.020,1:16.029", "'1,3523,...,281", "'#" and so on, so lines[2] is
        // "'#".
        String[] lines = mLine.split("',");
        Log.i("[cf]", "getWord: "+(lines.length >= 3 ? lines[2] : ""));
        if (lines.length < 3 || lines[2].isEmpty()) {
            System.out.println("NO MATCH");
            return;
        } else {
            // A doubled quote is first turned into "*", so that it survives the removal of the
            // field's quotes. extractBracketStr turns it back into "'" inside bracketed groups.
            String str = lines[2].replace("''","*").replace("'", "");
            //提取性别与多人合唱状态
            if (str.trim().startsWith("(男")) {
                str=str.replace("(男:)","").replace("(男：)","");
                mKscLineInfo.setSex("男");
            } else if (str.trim().startsWith("(女")) {
                str=str.replace("(女:)","").replace("(女：)","");
                mKscLineInfo.setSex("女");
            } else if (str.trim().startsWith("(合")){
                str=str.replace("(合:)","").replace("(合：)","");
                mKscLineInfo.setSex("合");
            }

            //去掉中括号后的完整歌词句子
            String strCopy = str;
            // The full sentence keeps its spaces but loses the brackets.
            strCopy=strCopy.replace("[","").replace("]","");
            mKscLineInfo.setSentence(strCopy);
            Log.i("[cf]", "getWord1: "+strCopy);
            //去除空格（空格不占时间）
            str =str.replace(" ", "");
            // Once spaces are removed, the words are built from the remaining characters, with no
            // entry for any space.
            if (str.contains("[")||str.contains("]")){
                extractBracketStr(str);
            }else {
                // With no brackets, each character becomes one word; for example "你好" gives "你"
                // and "好".
                for (int i = 0; i < str.length(); i++) {
                    mKscLineInfo.getWords().add(String.valueOf(str.charAt(i)));
                }
            }
        }
    }

    //提取中括号内的字符，如中括号中的字以整体出现“你好”
    private void extractBracketStr(String str){
        // count tracks bracket depth, so only the outermost pair produces an element. For example
        // "a[bc]d" gives "a", "bc" and "d", and nested brackets stay inside the group text.
        int start=0,end,count=0;
        for (int i = 0; i < str.length(); i++) {
            //括号内的字符作为一个整体插入列表，括号外的字符各自作为单独的元素插入列表
            if (str.charAt(i) == '['){
                if(count==0){
                    start=i;
                }
                count++;
            }
            if (str.charAt(i) == ']' ){
                count--;
                if ( count==0) {
                    end = i;
                    mKscLineInfo.getWords().add(str.substring(start + 1, end).trim().replace("*","'"));
                }
            }else if (count==0){
                mKscLineInfo.getWords().add(String.valueOf(str.charAt(i)));
            }
        }
    }


    //获取每一行歌词对应的音高
    private void getPitch() {
        // Matches the quoted comma list that is followed directly by "')". Each item is optional
        // up to two signs, then optional digits, then an optional x or X.
        String pattern = "'(((-|\\+)?(-|\\+)?\\d+)?(x)?(X)?,)+(((-|\\+)?(-|\\+)?\\d+)?(x)?(X)?)'\\)";
        // 创建 Pattern 对象
        Pattern r = Pattern.compile(pattern);
        // 现在创建 matcher 对象
        Matcher m = r.matcher(mLine);
        int pitch;
        if (m.find()) {
            // Strips the quotes and the closing "')" and leaves one string for each
            // comma-separated slot.
            String[] pitchs = m.group(0).replace("')", "").replace("'", "").split(",");
            for (int i = 0; i < pitchs.length; i++) {
                //x/X 表示无音高，记为 PITCH_X
                if (pitchs[i].equals("x") || pitchs[i].equals("X")) {
                    pitch = PITCH_X;
                } else {
                    //根据歌词符号处理音高
                    if (pitchs[i].contains("++")){
                        // Each "+" raises the pitch by 7 and each "-" lowers it by 7. For example
                        // "+3" gives 10, "--2" gives -12 and "3" gives 3.
                        pitch = Integer.parseInt(pitchs[i].replace("+",""))+14;
                    }else if(pitchs[i].contains("+")){
                        pitch = Integer.parseInt(pitchs[i].replace("+",""))+7;
                    }else if (pitchs[i].contains("--")){
                        pitch = Integer.parseInt(pitchs[i].replace("-",""))-14;
                    }else if(pitchs[i].contains("-")){
                        pitch = Integer.parseInt(pitchs[i].replace("-",""))-7;
                    }else {
                        // An empty slot, such as the one from ",,", is skipped without adding a
                        // pitch.
                        if (pitchs[i].isEmpty()) continue;
                        pitch = Integer.parseInt(pitchs[i]);
                    }
                }
                Log.i("info", "pitch:" + pitch);
                // The first pitch above PITCH_X ends the line and drops the rest. An "x" equals
                // PITCH_X, so it is still added.
                if (pitch>PITCH_X) break;
                mKscLineInfo.getPitchs().add(pitch);
            }
        } else {
            System.out.println("NO MATCH");
        }
    }


    //将字符类型的时间转化为整型的时间
    private Integer timeStrParserInteger(String time) {
        Integer integer;
        // Both ":" and "." become "@". So "1:12.020" splits into 1, 12 and 020 and gives
        // (1*60+12)*1000+20 = 72020. Any other number of parts gives -1.
        String[] timedata = time.replace(":", ".").replace(".", "@").split("@");
        if (timedata.length == 3) {
            int m = Integer.parseInt(timedata[0]);
            int s = Integer.parseInt(timedata[1]);
            int ms = Integer.parseInt(timedata[2]);
            integer = ((m * 60 + s) * 1000) + ms;
        } else {
            integer = -1;
        }

        return integer;
    }

    //提供给外部的获取kscline列表的方法
    public List<KscLineInfo> getLyricsList() {
        // Returns the list itself, which an http source is still filling until awaitParsed
        // returns.
        return mLyricsList;
    }
    public String getKey() {
        return key;
    }

    /**
     * Waits until the source has been read through or has failed, after which the list, key and
     * offset hold all that was parsed.
     */
    public void awaitParsed() throws InterruptedException {
        parsed.await();
    }
    /**
     * Returns the shift that moves the lowest real pitch up to 1, e.g. a minimum of -5 gives 6.
     * A song whose pitches are all positive gives 0.
     */
    private int revisePitch(){
        // If no real pitch was seen, min stays at MAX_VALUE, neither branch below applies, and the
        // result is 0.
        int min=Integer.MAX_VALUE,max=0,temp=0;
        for (int i = 0; i < mLyricsList.size(); i++) {
            for (int j = 0; j < mLyricsList.get(i).getPitchs().size(); j++) {
                if (mLyricsList.get(i).getPitchs().get(j)!=PITCH_X){
                    min = Math.min(min, mLyricsList.get(i).getPitchs().get(j));
                    max=Math.max(max,mLyricsList.get(i).getPitchs().get(j));
                }
            }
        }
        //判断最高音最低音跨度范围
        if (min <= 0 && max - min <= 14) {
            temp = 1 - min;
        } else if (min <= 0) {
            temp = 1 - min;
        }
        return temp;
    }
}
