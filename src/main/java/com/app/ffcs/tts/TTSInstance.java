/*
 * Wraps the hci cloud TTS player behind one shared instance. setContext must run first, because
 * the stored context is used by initSDK, which loads account info, starts the system layer and
 * then the TTS layer. playCloundTTS builds a fresh player for each call and stores it in the
 * shared static field. stop, pause and resume act on whichever player the last play call created,
 * so they need at least one play call before them.
 */
package com.app.ffcs.tts;

import android.content.Context;
import android.util.Log;

import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;
import com.sinovoice.hcicloudsdk.api.HciCloudSys;
import com.sinovoice.hcicloudsdk.api.tts.HciCloudTts;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

public class TTSInstance {
    private static Context mContext;
    private static TTSPlayer player;

    private static TTSInstance one = null;

    private TTSInstance() {

    }

    public static TTSInstance getInstance() {
        if (one == null) {
            one = new TTSInstance();
        }
        return one;
    }

    public void setContext(Context context){
        mContext=context;
    }

    /**
     *  SDK初始化
     */
    public void initSDK(){
        AccountInfo.getInstance().loadAccountInfo(mContext);
        int sysCode = HciCloudSysHelper.getInstance().init(mContext);
        Log.e(getClass().getSimpleName(), "sys init code = [" + sysCode + "] msg = [" + HciCloudSys.hciGetErrorInfo(sysCode) + "]");

        // The TTS layer starts after the system layer, and neither return code is passed back to
        // the caller; each goes only to the error log with its text.
        sysCode = HciCloudTts.hciTtsInit(HciCloudTtsHelper.getInitConfig(mContext));
        Log.e(getClass().getSimpleName(), "tts init code = [" + sysCode + "] msg = [" + HciCloudSys.hciGetErrorInfo(sysCode) + "]");
    }

    /**
     *  播报文字
     *
     * @param capkey  capkey
     * @param content content 播报的内容
     * @param playerListener 播放回调
     */
    public void playCloundTTS(String capkey,String content, TTSPlayerListener playerListener){
        // Overwriting the static field means later stop, pause and resume calls reach only this
        // new player and no longer the one from an earlier call.
        player = new TTSPlayer(playerListener);
        player.setContext(mContext);
        player.setRouteFlag(0);

        // 仅在播放器空闲时开始播放
        if (player.getPlayerState() == TTSPlayer.PLAYER_STATE_IDLE) {
            player.play(content,HciCloudTtsHelper.getCloudSynthConfig(capkey));
        }
    }

    /**
     *  停止播放
     */
    public void stopCloundTTS(){
        player.stop();
    }

    /**
     *  暂停播放
     */
    public void pauseCloundTTS(){
        player.pause();
    }

    /**
     *  继续播放
     */
    public void resumeCloundTTS(){
        player.resume();
    }

}
