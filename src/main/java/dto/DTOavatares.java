/*
 * Plain holder pairing an avatar number with its selection flag in public fields.
 */
package dto;

public class DTOavatares
{
    public int avatar;
    public int sel;

    /**
     * sel is 0 for an avatar that is not chosen.
     */
    public DTOavatares(int avatar, int sel)
    {
        this.avatar = avatar;
        this.sel = sel;
    }
}
