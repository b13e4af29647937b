/*
 * Hands the reply and error flag of its request straight to the V_Salon given at construction,
 * through respuestaAvatarSetSalon.
 */
package net;

import java.util.HashMap;

import ui.V_Salon;

public class PeticionAvatarSetSalon extends Peticion {

	private V_Salon salon;

	public PeticionAvatarSetSalon(HashMap<String, String> parametros, V_Salon salon) {
		super(parametros);
		this.salon = salon;
	}

	@Override
	protected void responde(String respuesta, boolean error) {
		salon.respuestaAvatarSetSalon(respuesta, error);
	}
}
