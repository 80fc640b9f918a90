/*
 * Converts between ints, strings and byte arrays, and maps a raw reading onto a 0–100 scale.
 */
package com.privanix.muse.ble;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ByteConverter {
    Context context;
    String className;


    public ByteConverter(Context context) {
        this.context=context;
        className=ByteConverter.class.getCanonicalName();
    }



    /**
     * Big-endian, ByteBuffer's default order: 1 gives {0,0,0,1}.
     */
    public static byte[] intToBytes(int num)
    {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.putInt(num);
        return byteBuffer.array();
    }

    /**
     * Clamps at 240 and 300 and scales linearly between, truncating; 270 gives (30*100)/60 = 50.
     */
    public int scaleToPercent(int value){
        if(value<=240){
            return 0;
        }
        if(value>=300){
            return 100;
        }
        return ((value-240)*100)/60;
    }

    public byte[] stringToBytes(String string){
        try {
            return string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new byte[]{0};
    }


    /**
     * Reverses in place and returns the same array, so the caller's input is changed.
     */
    public byte[] reverseBytes(byte[] bytes){

        for(int i=bytes.length-1,j=0; i>j; i--,j++){
            byte temp=bytes[i];
            bytes[i]=bytes[j];
            bytes[j]=temp;
        }
        return bytes;
    }

    /**
     * Reads big-endian; four bytes give a signed int since only the first byte is left unmasked,
     * two bytes give 0–65535, and any other length gives 0.
     */
    public int bytesToInt(byte[] bytes){
        int value=0;
        if(bytes.length==4) {
            value |= bytes[0] << 24;
            value |= (bytes[1] & 0xFF) << 16;
            value |= (bytes[2] & 0xFF) << 8;
            value |= (bytes[3] & 0xFF);
        }else if(bytes.length==2){
            value |= (bytes[0] & 0xFF) << 8;
            value |= (bytes[1] & 0xFF);
        }
        return value;
    }

    public String bytesToString(byte[] bytes){
        return new String(bytes);
    }

}
