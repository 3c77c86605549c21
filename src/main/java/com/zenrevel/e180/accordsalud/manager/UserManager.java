/*
 * Keeps the logged-in User in memory and persists it as JSON in a private SharedPreferences file;
 * the user is loaded once, when the singleton is created. The API token and the Facebook-login
 * flag go through PreferencesUtils under a separate preferences name, so resetUser leaves them in
 * place. They are fetched through PreferencesUtils on each call, not cached. DataManager writes
 * the token at login and reads it, together with getUser(), for authenticated requests.
 */
package com.zenrevel.e180.accordsalud.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.zenrevel.e180.accordsalud.model.User;
import com.utilities.util.PreferencesUtils;

/**
 * La clase creada para manejar al usuario y guardarlo. También le guarda datos al usuario, según sus acciones
 * mientras usa la aplicación.
 * Es un singleton.
 *
 */
public class UserManager
{

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile UserManager INSTANCE = null;

    private static final String USER_VALUE = "user_value";

    /**
     * Name passed to PreferencesUtils; the user JSON is kept in a different file, named by TAG.
     */
    private static final String SHARED_PREFERENCES_NAME = "AccordUserManager";
    private static final String KEY_IS_FACEBOOK_USER = "isFacebookUser";
    private static final String KEY_API_TOKEN = "apiToken";

    private static final String TAG = "UserManager";

    private Gson gson = null;
    private SharedPreferences userPreferences;
    private User user = null;
    private String apiToken;

    private UserManager(Context context)
    {
        gson = new GsonBuilder().create();
        // TAG also serves as the name of the preferences file that holds the user JSON.
        userPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // The user is loaded only here; later changes made to the stored JSON by other code are
        // not picked up.
        user = reloadUser();
    }


    /**
     * Devuelve una instancia de UserManager
     *
     * @return UserManger instance
     */
    public static UserManager getInstance(Context context)
    {
        // Only the first caller's Context opens the preferences; contexts passed on later calls
        // are ignored.
        if(INSTANCE == null)
        {
            synchronized (UserManager.class)
            {
                if(INSTANCE == null)
                {
                    INSTANCE = new UserManager(context);
                }
            }
        }

        return INSTANCE;
    }

    public boolean isUserLogged()
    {
        return user != null;
    }

    private void saveUser(User user)
    {
        SharedPreferences.Editor editor = userPreferences.edit();
        editor.putString(USER_VALUE, gson.toJson(user));
        // commit writes synchronously, so the calling thread waits for the disk write.
        editor.commit();
    }

    private User reloadUser()
    {
        User user = null;
        try
        {
            // Malformed JSON throws JsonSyntaxException, which is caught below and leaves the user
            // null.
            user = gson.fromJson(userPreferences.getString(USER_VALUE, ""), User.class);
        }
        catch (JsonSyntaxException e)
        {
            //No user saved
        }

        return user;
    }

    public void resetUser()
    {
        user = null;
        SharedPreferences.Editor editor = userPreferences.edit();
        // Stores an empty string instead of removing the key, and leaves the token and the
        // Facebook flag untouched.
        editor.putString(USER_VALUE, "");
        editor.commit();
    }


    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
        saveUser(user);
    }

    public boolean isValidUser(){
        // A user counts as valid only once its location is set, so a logged-in user can still be
        // invalid.
        return user != null && user.getLocation() != null;
    }

    public void setIsFacebookUser(Context context, boolean isFacebookUser)
    {
        PreferencesUtils.setBooleanPrefrences(context, KEY_IS_FACEBOOK_USER, isFacebookUser, SHARED_PREFERENCES_NAME);
    }

    public boolean isFacebookUser(Context context)
    {
        return PreferencesUtils.getBooleanPrefrences(context, KEY_IS_FACEBOOK_USER, SHARED_PREFERENCES_NAME);
    }

    public void setApiToken(Context context, String apiToken)
    {
        PreferencesUtils.setStringPrefrences(context, KEY_API_TOKEN, apiToken, SHARED_PREFERENCES_NAME);
    }

    public String getApiToken(Context context)
    {
        return PreferencesUtils.getStringPrefrences(context, KEY_API_TOKEN, SHARED_PREFERENCES_NAME);
    }
}
