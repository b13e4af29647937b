/*
 * Same routing as the table pull but for V_Salon: the reply, the error flag and the
 * construction-time tipo all go to respuestaPull.
 */
package net;

import java.util.HashMap;

import ui.V_Salon;

public class PeticionPullSalon extends Peticion {

	private V_Salon salon;
	private int tipo;

	public PeticionPullSalon(HashMap<String, String> parametros, V_Salon salon, int tipo) {
		super(parametros);
		this.salon = salon;
		this.tipo = tipo;
	}

	@Override
	protected void responde(String respuesta, boolean error) {
		salon.respuestaPull(respuesta, error, tipo);
	}
}
