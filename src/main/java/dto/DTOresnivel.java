/*
 * Public-field holder of five ints, num_vacas, dif_vacas, nmus, ntreinta and nvacas, each copied
 * from the same-named constructor argument.
 */
package dto;

public class DTOresnivel {
    public int num_vacas;
    public int dif_vacas;
    public int nmus;
    public int ntreinta;
    public int nvacas;

    public DTOresnivel(int num_vacas, int dif_vacas, int nmus,int ntreinta,int nvacas) {
        this.num_vacas = num_vacas;
        this.dif_vacas = dif_vacas;
        this.nmus = nmus;
        this.ntreinta = ntreinta;
        this.nvacas = nvacas;
    }
}
