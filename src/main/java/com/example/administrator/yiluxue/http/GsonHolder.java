/*
 * Lazily creates one default Gson with double-checked locking and hands the same instance to every
 * caller, such as the response parser.
 */
package com.example.administrator.yiluxue.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class GsonHolder{
    private GsonHolder(){

    }
    private static Gson gson ;

    public  static Gson getGson(){
        if(gson == null){
            synchronized (GsonHolder.class){
                if(gson == null){
                    gson = new GsonBuilder().create();
                }
            }
        }
        return gson;
    }

}
