/*
 * Routes a pull reply to V_Mesa.respuestaPull with the tipo fixed at construction, so one screen
 * method can tell pull kinds apart.
 */
package net;

import java.util.HashMap;

import ui.V_Mesa;

public class PeticionPullMesa extends Peticion {

	private V_Mesa mesa;
	private int tipo;

	public PeticionPullMesa(HashMap<String, String> parametros, V_Mesa mesa, int tipo) {
		super(parametros);
		this.mesa = mesa;
		this.tipo = tipo;
	}

	@Override
	protected void responde(String respuesta, boolean error) {
		mesa.respuestaPull(respuesta, error, tipo);
	}
}
