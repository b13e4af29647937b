/*
 * Bundles the app's helpers: MD5 hex digests, mail format checks, random numbers and codes,
 * connectivity checks, a timed penalty kept in SharedPreferences, and a form POST. The constructor
 * copies the game id and server address from string resources into static fields, which
 * actualizaPuntuacionActual uses to build its request. That request runs on an AsyncTask whose
 * onPostExecute stores the returned monthly and total points, which puntuacionActual later reads
 * from the same preferences.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;

import com.txl.mus.R;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Util {

	public static int VERSION_CODE = 5;
	
	/**
	 * Static, so each new Util overwrites the value every other instance sees.
	 */
	static int ID_GAME;
	// Dominio
	static String ip;
	static String DOMINIO;
	static String SRV_CLUB_SCORE_INCREMENT;
	
	/**
	 * Penalty length in seconds, compared with the gap between two getTimestamp values.
	 */
	private int TIEMPO_BANNED=300;
	private Context context;
	
	private AsyncHttpPost asyncHttpPost;
	
	
	public Util(Context context) {
		this.context = context;
		// The resource must hold a decimal integer, or Integer.valueOf throws
		// NumberFormatException.
		this.ID_GAME = Integer.valueOf(this.context.getString(R.string.id_juego));
		this.ip = this.context.getString(R.string.host_ip);
		this.DOMINIO = "http://" + this.ip + ":8080";
		this.SRV_CLUB_SCORE_INCREMENT = this.context.getString(R.string.srv_club_score_increment);	
	}
	
	// MD5 de un String
	public String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	
	public boolean mailCorrecto(String mail){
		boolean resul=true;
		Pattern pat=Pattern.compile("^\\D.+@.+\\.[a-z]+");
		Matcher mc =pat.matcher(mail);
		if(!mc.matches()){
			resul=false;
		}
		return resul;
	}
	
	
	// Obtener un numero aleatorio en el rango especificado
	public static int aleatorio(int a, int b) {

		Random r = new Random();
		// Both bounds are inclusive: a = 1, b = 6 gives rango 6, nextInt 0 to 5, and a result of 1
		// to 6. If b < a, nextInt throws IllegalArgumentException.
		int rango = (b - a) + 1;
		return r.nextInt(rango) + a;
	}

	
	// Comprueba el acceso a internet
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	
	// Comprueba el acceso a internet
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	
	// Devuelve tiempo actual
	public static Long getTimestampLong() {
		return System.currentTimeMillis();
	}

	public static String getTimestamp() {
		// Whole seconds since the epoch, the form stored under time_banned.
		return (Long.valueOf(System.currentTimeMillis() / 1000).toString());
	}

	
	// Genera un código de 4 cifras
	public static String generaCodigo() {
		String[] az = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		String codigoConfirmacion = "";
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < 4; i++) {
			// Digits are drawn independently, so leading zeros are kept, e.g. 0427.
			codigoConfirmacion += az[(random.nextInt(10) + 0)];
		}

		return codigoConfirmacion;
	}

	public static boolean validMail(String el_correo) {
		boolean retorno = true;
		// Patron para validar el email
		Pattern pat = Pattern.compile("^\\D.+@.+\\.[a-z]+");
		Matcher mc = pat.matcher(el_correo);
		if (!mc.matches()) {
			retorno = false;
		}
		return retorno;
	}

	// Para comprobar si estamos penalizados
	public boolean penalizado(SharedPreferences prefe) {

		// Relies on penaliza having stored time_banned together with the flag; an empty value
		// would make Long.valueOf throw.
		if (prefe.getInt("penalizado", 0) == 1) {
			String tiempoActual = getTimestamp();
			String tiempoGuardado = prefe.getString("time_banned", "");
			Long resta = Long.valueOf(tiempoActual)
					- Long.valueOf(tiempoGuardado);
			// Exactly 300 s still counts as penalized; past that the flag is cleared so later
			// calls skip this check.
			if (resta > TIEMPO_BANNED) {
				Editor editor = prefe.edit();
				editor.putInt("penalizado", 0);
				editor.commit();
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	
	// Penaliza al usuario
	public void penaliza(SharedPreferences prefe) {

		Editor editor = prefe.edit();
		editor.putInt("penalizado", 1);
		editor.putString("time_banned", getTimestamp());
		editor.commit();

	}

	
	// Minutos que quedan de penalizacion
	public int minutosPenalizacion(SharedPreferences prefe) {
		int resul = 0;
		String tiempoActual = getTimestamp();
		String tiempoGuardado = prefe.getString("time_banned", "");

		Long resta = Long.valueOf(tiempoActual) - Long.valueOf(tiempoGuardado);
		resul = TIEMPO_BANNED - resta.intValue();
		// Integer division truncates: 70 s elapsed gives 230 / 60 = 3. After the penalty ends the
		// result is 0 or negative, e.g. -1 at 400 s.
		resul = resul / 60;
		return resul;
	}

	public long puntuacionActual(SharedPreferences prefe) {
		return prefe.getLong("points_month", 0L);
	}
	
	public void actualizaPuntuacionActual(SharedPreferences prefe){
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("nick", prefe.getString("nombre", "jug"));
		data.put("api_key", prefe.getString("api_key", "aassddff"));
		data.put("id_game", "" + ID_GAME);
		data.put("id_user", "" + prefe.getLong("id_user", 0));
		if (asyncHttpPost != null) {
			// A cancelled AsyncTask skips onPostExecute, so only the newest request can write
			// points.
			asyncHttpPost.cancel(true);
		}
		asyncHttpPost = new AsyncHttpPost(data,1, prefe);
		asyncHttpPost.execute(new String[] { DOMINIO + SRV_CLUB_SCORE_INCREMENT });
	}

	// Obtener el id único del dispositivo
	public String getDeviceId() {
		return Settings.System.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
	
	// POST de los datos como formulario UTF-8 con 5 s de espera; devuelve el cuerpo de la respuesta
	public static String post(String url, HashMap<String, String> data) throws IOException {
		HttpParams p = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(p, 5000);
		HttpConnectionParams.setSoTimeout(p, 5000);
		// A connect or read wait over 5 s ends in an IOException for the caller.
		HttpClient httpClient = new DefaultHttpClient(
				p);
		HttpPost httpPost = new HttpPost(url);
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		// Field order follows HashMap iteration and is not fixed.
		for (String s : data.keySet())
			nameValuePairs.add(new BasicNameValuePair(s, data.get(s)));
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
				org.apache.http.protocol.HTTP.UTF_8));
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity resEntity = response.getEntity();
		return EntityUtils.toString(resEntity);
	}

	public class AsyncHttpPost extends AsyncTask<String, String, String> {

		private HashMap<String, String> mData = null;
		private boolean error = false;
		private int tipo;
		SharedPreferences pref;

		public AsyncHttpPost(HashMap<String, String> data, int tipo,
				SharedPreferences pref) {
			mData = data;
			this.error = false;
			this.tipo = tipo;
			this.pref = pref;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				// On IOException the result stays empty, which onPostExecute treats as no
				// response.
				result = post(params[0], mData);
			} catch (IOException e) {
				e.printStackTrace();
				error = true;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (tipo == 1) {
				if (result != null && !"".equals(result)) {
					// JSONValue.parse returns null for text that is not JSON, which the check
					// below catches.
					JSONObject json_data = (JSONObject) JSONValue.parse(result);
					// Only an exito field whose text is true lets the points be stored; a missing
					// field reads as null.
					if (json_data != null && String.valueOf(json_data.get("exito")).equals("true")) {
						long points_month = Long.valueOf(json_data.get(
								"points_month").toString());
						long points_total = Long.valueOf(json_data.get(
								"points_total").toString());
						Editor editor = pref.edit();
						editor.putLong("points_month", points_month);
						editor.putLong("points_total", points_total);
						editor.commit();
					}
				}
			}			
		}
	}

	public String generaCadena(ArrayList<String> lista){
		String resul="";
		// The list must not be empty, since element 0 is read unchecked; a and b give [a,b] with
		// no spaces or quotes.
		resul="["+lista.get(0);
		for(int i=1;i<lista.size();i++){
			resul+=","+lista.get(i);
		}
		resul+="]";
		return resul;
	}
	
}
