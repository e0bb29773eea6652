/*
 * Records microphone audio as AAC in an MPEG-4 container, making one new timestamped file per
 * startRecording call. The constructor picks and creates the storage folder and builds one
 * MediaRecorder that is reused for every take. startRecording resets and reconfigures it, and
 * stopRecording ends the take. getFilePath returns the path of the file made by the latest
 * startRecording, or null before the first. getInstance hands back one shared recorder, though the
 * public constructor also allows separate ones.
 */
package app.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class AudioRecorder {

    private MediaRecorder recorder;
    private static AudioRecorder instance;
    private File dir;
    private String fileName;
    private String filePath;

    public AudioRecorder(Context c){
        dir=this.getStorageDir(c);
        //如果不存在就创建一个
        if (dir.exists()==false){
            dir.mkdirs();
        }

        recorder=new MediaRecorder();
    }

    private String createOutputFile(){
        // Two starts within the same second get the same name and write to the same file.
        fileName = "AUDIO_" + DateFormat.format("yyyyMMdd_kkmmss", new Date()).toString()+".aac";

        File file=new File(dir,fileName);
        if (file.exists()==false){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        filePath=file.getPath();

        return file.getPath();
    }

    private File getStorageDir(Context c){
        String dstPath;
        // Uses the app's external music folder when external storage is mounted or built in, and
        // the internal cache folder otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File file = c.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
            dstPath = file.getPath();
        } else {
            dstPath = c.getCacheDir().getPath();
        }
        return new File(dstPath);
    }

    public static AudioRecorder getInstance(Context c){
        if (instance==null){
            instance=new AudioRecorder(c);
        }
        return instance;
    }

    public String getFilePath(){
        return filePath;
    }

    //开始录音
    public  void startRecording(){
        try{
            // reset returns the recorder to idle so it can be set up again after an earlier take;
            // source, format, encoder, output, prepare, start is the order MediaRecorder's state
            // machine requires.
            recorder.reset();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            recorder.setOutputFile(createOutputFile());
            recorder.prepare();
            recorder.start();
        }catch (Exception e){
            //捕获到异常之后执行
            e.printStackTrace();
        }
    }

    //停止录音
    public void stopRecording(){
        if(recorder!=null){
            try{
                // stop throws a RuntimeException when nothing usable was recorded; it is caught
                // and only logged.
                recorder.stop();
            }catch(RuntimeException e){
                //捕获到异常之后执行
                e.printStackTrace();
            }
        }
    }
}
