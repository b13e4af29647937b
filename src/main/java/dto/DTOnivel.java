/*
 * Public-field holder for one nivel's settings: vaca counts and points, the reintento and sinmus
 * flags, num_treinta and dificultad, each assigned straight from the same-named constructor
 * argument.
 */
package dto;

public class DTOnivel {
    public int nivel;
    public int num_vacas;
    public int dif_vacas;
    public int puntos_vaca;
    public boolean reintento;
    public boolean sinmus;
    public int num_treinta;
    public int dificultad;

    public DTOnivel(int nivel, int num_vacas, int dif_vacas, int puntos_vaca, boolean reintento, boolean sinmus,int num_treinta,int dificultad) {
        this.nivel = nivel;
        this.num_vacas = num_vacas;
        this.dif_vacas=dif_vacas;
        this.puntos_vaca = puntos_vaca;
        this.reintento=reintento;
        this.sinmus=sinmus;
        this.num_treinta=num_treinta;
        this.dificultad=dificultad;
    }
}
