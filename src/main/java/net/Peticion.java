/*
 * Subclasses supply only responde, which receives the body and the error flag that doInBackground
 * set.
 */
package net;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.HashMap;

import util.Util;

/**
 * POSTs its parameters as a form to the url given to execute and hands the body back on the UI
 * thread; error is true when the request failed.
 */
public abstract class Peticion extends AsyncTask<String, Void, String> {

	private HashMap<String, String> parametros;
	private boolean error = false;

	public Peticion(HashMap<String, String> parametros) {
		this.parametros = parametros;
	}

	@Override
	protected String doInBackground(String... url) {
		try {
			// Only the first url given to execute is used.
			return Util.post(url[0], parametros);
		} catch (IOException e) {
			e.printStackTrace();
			error = true;
			// A failed request yields an empty body, so responde must test error rather than the
			// text.
			return "";
		}
	}

	@Override
	protected void onPostExecute(String respuesta) {
		responde(respuesta, error);
	}

	protected abstract void responde(String respuesta, boolean error);
}
