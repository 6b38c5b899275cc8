/*
 * A process-wide singleton holding six boolean flags for message notification, voice, vibration
 * and first run. Five of them are mirrored to CMSharedPreferences under the key constants.
 * loadSettingFromSharedPreference reads those five keys, each defaulting to true, and
 * saveSettingToSharedPreference writes the same five back. isVibrateOnly has no key, so it is kept
 * only in memory. Until a load runs, every field holds false.
 */
package com.solnedex.workbench.ui.littlec;

public class SettingEntity {
    private boolean weatherAcceptMessageNotification ;
    private boolean isFirstExecute;
    private boolean isVoiceNotificationOn;
    private boolean isVibrateNotificationOn;
    private boolean isVibrateOnly;
    private boolean weatherUseSpeakerPlayVoice;

    /**
     * Preference keys; each one names the field with the same meaning.
     */
    public static final String WEATHER_ACCEPT_MESSAGE_NOTIFICATION = "weather_accept_message_notification";
    public static final String IS_FIRST_EXECUTE = "is_first_execute";
    public static final String IS_VOICE_NOTIFICATION_ON = "is_voice_notification_on";
    public static final String IS_VIBRATE_NOTIFICATION_ON = "is_vibrate_notification_on";
    public static final String WEATHER_USE_SPEAKER_PLAY_VOICE = "weather_use_speaker_play_voice";

    /**
     * Created lazily by getInstance, with all flags false.
     */
    private static SettingEntity entity;

    private SettingEntity(){}

    public static SettingEntity getInstance(){
        if(entity == null){
            entity = new SettingEntity();
        }
        return entity;
    }

    public void setWeatherAcceptMessageNotification(boolean weaherOrNot){
        this.weatherAcceptMessageNotification = weaherOrNot;
    }

    public boolean getWeatherAcceptMessageNotification(){
        return weatherAcceptMessageNotification;
    }

    public void setIsVoiceNotificationOn(boolean onOrOff){
        this.isVoiceNotificationOn = onOrOff;
    }

    public boolean getIsVoiceNotificationOn(){
        return isVoiceNotificationOn;
    }

    public void setIsVibrateNotificationOn(boolean onOrOff){
        this.isVibrateNotificationOn = onOrOff;
    }

    public boolean getIsVibrateNotificationOn(){
        return isVibrateNotificationOn;
    }

    public void setIsVibrateOnlyOn(boolean onOrOff){
        this.isVibrateOnly = onOrOff;
    }

    public boolean getIsVibrateOnlyOn(){
        return isVibrateOnly;
    }

    public void setWeatherUseSpeakerPlayVoice(boolean weaherOrNot){
        this.weatherUseSpeakerPlayVoice = weaherOrNot;
    }

    public boolean getWeatherUseSpeakerPlayVoice(){
        return weatherUseSpeakerPlayVoice;
    }

    public void setIsFirstExecute(boolean weaherOrNot){
        this.isFirstExecute = weaherOrNot;
    }

    public boolean getIsFirstExecute(){
        return isFirstExecute;
    }

    /**
     * Writes one key straight to preferences and leaves the matching field unchanged, so callers
     * update the field separately if needed.
     */
    public void saveSingleSettingToSharedPreference(String key,boolean value){
        CMSharedPreferences.putSettingBoolean(key, value);
    }

    /**
     * Writes the five keyed fields; the vibrate-only flag is not included.
     */
    public void saveSettingToSharedPreference(){
        CMSharedPreferences.putSettingBoolean(WEATHER_ACCEPT_MESSAGE_NOTIFICATION, weatherAcceptMessageNotification);
        CMSharedPreferences.putSettingBoolean(IS_VOICE_NOTIFICATION_ON, isVoiceNotificationOn);
        CMSharedPreferences.putSettingBoolean(IS_VIBRATE_NOTIFICATION_ON, isVibrateNotificationOn);
        CMSharedPreferences.putSettingBoolean(WEATHER_USE_SPEAKER_PLAY_VOICE, weatherUseSpeakerPlayVoice);
        CMSharedPreferences.putSettingBoolean(IS_FIRST_EXECUTE, isFirstExecute);
    }

    /**
     * Missing keys default to true, so a first run reports notifications on and isFirstExecute
     * true.
     */
    public void loadSettingFromSharedPreference(){
        weatherAcceptMessageNotification = CMSharedPreferences.getSettingBoolean(WEATHER_ACCEPT_MESSAGE_NOTIFICATION, true);
        isVoiceNotificationOn = CMSharedPreferences.getSettingBoolean(IS_VOICE_NOTIFICATION_ON, true);
        isVibrateNotificationOn = CMSharedPreferences.getSettingBoolean(IS_VIBRATE_NOTIFICATION_ON, true);
        weatherUseSpeakerPlayVoice = CMSharedPreferences.getSettingBoolean(WEATHER_USE_SPEAKER_PLAY_VOICE, true);
        isFirstExecute = CMSharedPreferences.getSettingBoolean(IS_FIRST_EXECUTE, true);
    }
}
