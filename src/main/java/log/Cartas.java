/*
 * Models the card state of a four-seat game. It builds a 40-card deck of number-and-suit codes and
 * shuffles it into a permutation of deck indexes. It deals four cards to each seat and four to a
 * table, then refills hands from the shuffled order, rebuilding the deck from discards when it
 * runs short. Hands in imanos hold bare codes such as "10e", with "-" for a played slot, while
 * mano and the capture piles add a six-character "carta_" prefix that dameNumero strips. On this
 * shared state sit scoring helpers: two-seat comparisons whose results feed team results, with
 * seat order breaking ties, plus a search for cards summing to 15 and counts over capture piles.
 * Play starts with iniciaCartasInd, then barajaCartasInd, then reparteCartas.
 */
package log;

import java.util.ArrayList;
import java.util.Random;


/**
 * All state is public and shared by every method; indexes 0 to 3 are seats, and the team methods
 * group seats 0 and 2 against seats 1 and 3.
 */
public class Cartas{
    /**
     * Captured cards, one list per seat; iniciaCartasInd recreates it with four empty lists,
     * guardaBazas appends to it, and the pile counting methods read it.
     */
    public ArrayList<ArrayList<String>> ibazas = new ArrayList<ArrayList<String>>();
    /**
     * Selection flags for the four slots of mano; when several are set, dameCartaSeleccionada
     * reports the lowest slot.
     */
    boolean sel0=false,sel1=false,sel2=false,sel3=false;
    /**
     * How many cards each seat holds, set by the caller; reparteMasCartas deals 4 minus this value
     * to each seat.
     */
    public int [] manos=new int [4];
    /**
     * Seat 0's hand as "carta_"-prefixed strings, with " " for an empty slot; the constructor
     * leaves it unset, so it must be assigned before numeroCartas, the sort methods or
     * actualizaManoInd run.
     */
    public String [] mano=new String[4];
    /**
     * Table cards kept compact from index 0, with " " for free slots; actualizaJuegoInd and
     * tieneEscoba rely on the non-blank entries being contiguous.
     */
    public String [] juego=new String [12];
    /**
     * Selection flag for each table slot, matched to juego by index.
     */
    public boolean [] selectJuego=new boolean[12];
    /**
     * indiceActual is the next position of icartas to deal from, and maxActual is the end of the
     * usable order: 40 for a fresh deck, or the discard count after barajaDescartes.
     */
    public int indiceActual=0,maxActual=40;

    /**
     * Four hands of four bare codes such as "7o"; " " before dealing and "-" for a slot whose card
     * was played.
     */
    public String[][] imanos;
    /**
     * Card codes indexed by deck position; holds either the fresh deck ordered by rank then suit
     * e, o, b, c, or the discards after barajaDescartes.
     */
    public String[] imazo;
    /**
     * Cards discarded during play, waiting for barajaDescartes to shuffle them back in.
     */
    public ArrayList<String> idescartes;
    /**
     * Shuffled deal order: each entry is an imazo index written as a decimal string, or " " for a
     * slot not filled yet.
     */
    public String[] icartas;

    /**
     * Blanks the table and its selection flags, so equals checks on juego never meet null.
     */
    public Cartas(){
        for(int i=0;i<12;i++){
            juego[i]=" ";
            selectJuego[i]=false;
        }
    }

    /**
     * Checks the slots in order and returns the lowest selected one, 0 to 3, or -1 when none is
     * selected.
     */
    public int dameCartaSeleccionada(){
        if(sel0){
            return 0;
        }else if(sel1){
            return 1;
        }else if(sel2){
            return 2;
        }else if(sel3){
            return 3;
        }else{
            return -1;
        }
    }
    /**
     * True when any of the four hand slots is selected.
     */
    public boolean hayCartaSeleccionada(){
        return sel0 || sel1 || sel2 || sel3;
    }
    /**
     * True when any of the 12 table slots is selected.
     */
    public boolean tieneSelEnjuego(){
        return selectJuego[0] || selectJuego[1] || selectJuego[2] || selectJuego[3] || selectJuego[4] || selectJuego[5] || selectJuego[6] || selectJuego[7] || selectJuego[8] || selectJuego[9] || selectJuego[10] ||selectJuego[11];
    }
    public void quitaTodasSelJuego(){
        for(int i=0;i<12;i++){
            selectJuego[i]=false;
        }
    }

    /**
     * Adds the game value of carta to the value of every selected table card; for example,
     * "carta_5e" plus one selected "carta_10o" gives 5 + 10 = 15.
     */
    public int cuantoSumanSelJuego(String carta){
        int suma=traduceNumeroInd(dameNumero(carta));
        for (int i=0;i<12;i++){
            if(selectJuego[i]){
                suma+=traduceNumeroInd(dameNumero(juego[i]));
            }
        }
        return suma;
    }
    /**
     * Counts the non-blank slots of mano; every slot must be non-null, so mano has to be filled
     * first.
     */
    public int numeroCartas(){
        int n=0;
        for(int i=0;i<4;i++){
            if(!mano[i].equals(" ")){
                n++;
            }
        }
        return n;
    }
    /**
     * Counts the non-blank table slots across all 12 positions.
     */
    public int numeroEnJuego(){
        int n=0;
        for(int i=0;i<12;i++){
            if(!juego[i].equals(" ")){
                n++;
            }
        }
        return n;
    }
    /**
     * Positions outside 0 to 3 are ignored.
     */
    public void setCartaSeleccionada(int pos,boolean valor){
        if(pos==0){
            sel0=valor;
        }else if(pos==1){
            sel1=valor;
        }else if(pos==2){
            sel2=valor;
        }else if(pos==3){
            sel3=valor;
        }
    }
    /**
     * Returns the flag for slot num; any other value returns false.
     */
    public boolean getCartaSeleccionada(int num){
        if(num==0){
            return sel0;
        }else if(num==1){
            return sel1;
        }else if(num==2){
            return sel2;
        }else if(num==3){
            return sel3;
        }else{
            return false;
        }
    }
    /**
     * Builds a sort key that orders by suit first, then by number. The suit weight 1, 100, 2000 or
     * 30000 multiplies the number, and because the largest number is 12, 12*1 = 12 stays below
     * 100, 12*100 = 1200 below 2000, and 12*2000 = 24000 below 30000. For example, "carta_12e"
     * gives 12 while "carta_1o" gives 100. A blank slot gives 0.
     */
    public int dameNumeroPalo(String cadena){
        if(cadena.equals(" ")){
            return 0;
        }
        int palo=damePalo(cadena);
        if(palo==0){
            palo=1;
        }else if(palo==1){
            palo=100;
        }else if(palo==2){
            palo=2000;
        }else if(palo==3){
            palo=30000;
        }
        // Takes the same substring as dameNumero: everything after the six-character prefix, up to
        // but not including the one-character suit.
        return (Integer.parseInt((String)cadena.subSequence(6,cadena.length()-1)))*palo;
    }
    /**
     * Strips the six-character prefix and the trailing suit letter, so "carta_11b" yields 11. A
     * lone " " yields 0, but any other string without digits in that span makes parseInt throw
     * NumberFormatException.
     */
    public int dameNumero(String cadena){
        if(cadena.equals(" ")){
            return 0;
        }
        return Integer.parseInt((String)cadena.subSequence(6,cadena.length()-1));
    }
    /**
     * Reads only the last character: 'e' gives 0, 'o' gives 1, 'b' gives 2, and every other
     * character, 'c' included, gives 3.
     */
    public int damePalo(String cadena){
        if(cadena.charAt(cadena.length()-1)=='e'){
            return 0;
        }else if(cadena.charAt(cadena.length()-1)=='o'){
            return 1;
        }else if(cadena.charAt(cadena.length()-1)=='b'){
            return 2;
        }else{
            return 3;
        }
    }
    /**
     * Moves the blank slots of mano behind the cards. For each blank slot it swaps with every
     * later non-blank slot in turn, so the cards end up ahead of the blanks, but their relative
     * order can change; for example, [" ", A, B, C] becomes [C, B, A, " "].
     */
    public void ordenaCartasVacias(){
        for(int i=0;i<3;i++){
            if(mano[i].equals(" ")){
                for(int j=i+1;j<4;j++){
                    if(!mano[j].equals(" ")){
                        intercambiaCartas(mano[i],mano[j],i,j);
                    }
                }
            }
        }
    }
    /**
     * Exchange sort by number over the non-blank slots, with blanks staying where they are. Each
     * pair of cards i < j is swapped when the earlier card has the larger number, so after the
     * pass the cards read in ascending number.
     */
    public void ordenaCartasNumero(){
        for(int i=0;i<3;i++){
            if(!mano[i].equals(" ")){
                for(int j=i+1;j<4;j++){
                    if(!mano[j].equals(" ")){
                        if(dameNumero(mano[i])>dameNumero(mano[j])){
                            intercambiaCartas(mano[i],mano[j],i,j);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same exchange sort as ordenaCartasNumero, keyed by dameNumeroPalo instead. This gives suit
     * order e, o, b, then the rest, with ascending number within each suit.
     */
    public void ordenaCartasNumeroPalo(){
        for(int i=0;i<3;i++){
            if(!mano[i].equals(" ")){
                for(int j=i+1;j<4;j++){
                    if(!mano[j].equals(" ")){
                        if(dameNumeroPalo(mano[i])>dameNumeroPalo(mano[j])){
                            intercambiaCartas(mano[i],mano[j],i,j);
                        }
                    }
                }
            }
        }
    }
    /**
     * Swaps mano[i] and mano[j]; cartai must hold the current value of mano[i], because it is what
     * gets written to mano[j].
     */
    public void intercambiaCartas(String cartai,String cartaj,int i, int j){
        String aux;
        aux=cartai;
        mano[i]=mano[j];
        mano[j]=aux;
    }

    /**
     * Resets all deal state for a new hand: four empty capture lists, no discards, an unshuffled
     * 40-card deck, every icartas slot blank so barajaCartasInd can fill it, and blank hands.
     * indiceActual is not reset here; reparteCartas sets it.
     */
    public void iniciaCartasInd(){
    ibazas=new ArrayList<ArrayList<String>>();
    ibazas.add(new ArrayList<String>());
    ibazas.add(new ArrayList<String>());
    ibazas.add(new ArrayList<String>());
    ibazas.add(new ArrayList<String>());
    icartas=new String[40];
    idescartes=new ArrayList<String>();
    imazo=new String[40];
    imanos=new String[4][4];
    maxActual=40;
    // Deck order is each number 1 to 7 and 10 to 12, each in suits e, o, b, c, so index = 4 * rank
    // position + suit offset; for example, index 29 is "10o".
    imazo[0]="1e";
    imazo[1]="1o";
    imazo[2]="1b";
    imazo[3]="1c";
    imazo[4]="2e";
    imazo[5]="2o";
    imazo[6]="2b";
    imazo[7]="2c";
    imazo[8]="3e";
    imazo[9]="3o";
    imazo[10]="3b";
    imazo[11]="3c";
    imazo[12]="4e";
    imazo[13]="4o";
    imazo[14]="4b";
    imazo[15]="4c";
    imazo[16]="5e";
    imazo[17]="5o";
    imazo[18]="5b";
    imazo[19]="5c";
    imazo[20]="6e";
    imazo[21]="6o";
    imazo[22]="6b";
    imazo[23]="6c";
    imazo[24]="7e";
    imazo[25]="7o";
    imazo[26]="7b";
    imazo[27]="7c";
    imazo[28]="10e";
    imazo[29]="10o";
    imazo[30]="10b";
    imazo[31]="10c";
    imazo[32]="11e";
    imazo[33]="11o";
    imazo[34]="11b";
    imazo[35]="11c";
    imazo[36]="12e";
    imazo[37]="12o";
    imazo[38]="12b";
    imazo[39]="12c";
    // A blank " " marks an unfilled slot for quedanHuecosInd and insertaCartaInd.
    icartas[0]=" ";
    icartas[1]=" ";
    icartas[2]=" ";
    icartas[3]=" ";
    icartas[4]=" ";
    icartas[5]=" ";
    icartas[6]=" ";
    icartas[7]=" ";
    icartas[8]=" ";
    icartas[9]=" ";
    icartas[10]=" ";
    icartas[11]=" ";
    icartas[12]=" ";
    icartas[13]=" ";
    icartas[14]=" ";
    icartas[15]=" ";
    icartas[16]=" ";
    icartas[17]=" ";
    icartas[18]=" ";
    icartas[19]=" ";
    icartas[20]=" ";
    icartas[21]=" ";
    icartas[22]=" ";
    icartas[23]=" ";
    icartas[24]=" ";
    icartas[25]=" ";
    icartas[26]=" ";
    icartas[27]=" ";
    icartas[28]=" ";
    icartas[29]=" ";
    icartas[30]=" ";
    icartas[31]=" ";
    icartas[32]=" ";
    icartas[33]=" ";
    icartas[34]=" ";
    icartas[35]=" ";
    icartas[36]=" ";
    icartas[37]=" ";
    icartas[38]=" ";
    icartas[39]=" ";
    // Hands start blank, and numeroCartasInd counts a blank slot as empty.
    for (int i=0;i<4;i++){
        for(int j=0;j<4;j++){
            imanos[i][j]=" ";
        }
    }
    }
    /**
     * Fills icartas with a random permutation of 0 to 39 by rejection sampling. It draws an index,
     * skips it if already present, and otherwise puts it in the first blank slot, stopping once no
     * blank slot is left. Each try scans the 40 slots, and late draws mostly hit indexes already
     * placed.
     */
    public void barajaCartasInd(){
        int nuevo_numero;
        while(quedanHuecosInd()){
            // Makes a new Random for each draw; the range 0 to 39 matches imazo's indexes.
            nuevo_numero =0+ ((new Random()).nextInt(40));
            if(!yaEstaCartaInd(nuevo_numero)){
                insertaCartaInd(nuevo_numero);
            }
        }
    }
    /**
     * Deals the first 20 entries of the shuffled order: positions 0 to 3 go to seat 0, 4 to 7 to
     * seat 1, 8 to 11 to seat 2, 12 to 15 to seat 3, and 16 to 19 to the table. icartas must
     * already be shuffled, because parseInt throws on a blank slot.
     */
    public void reparteCartas(){
        int j = 0;
        for(int k = 0; k < 4; k++) {
            imanos[0][k]=imazo[Integer.parseInt(icartas[k])];
        }
        for(int k = 4; k < 8; k++) {
            imanos[1][j]=imazo[Integer.parseInt(icartas[k])];
            j++;
        }
        j = 0;
        for(int k = 8; k < 12; k++) {
            imanos[2][j]=imazo[Integer.parseInt(icartas[k])];
            j++;
        }
        j = 0;
        for(int k = 12; k < 16; k++) {
            imanos[3][j]=imazo[Integer.parseInt(icartas[k])];
            j++;
        }
        j = 0;
        for(int k = 16; k < 20; k++) {
            // The table receives bare codes from imazo, in the same form as imanos.
            juego[j]=imazo[Integer.parseInt(icartas[k])];
            j++;
        }
        // The next deal starts after the 20 cards dealt here.
        indiceActual=20;
    }
    /**
     * Refills each seat's "-" slots in turn. Seat j needs 4 - manos[j] cards, taken one per
     * position of icartas starting at indiceActual, and each goes into the first "-" slot of that
     * hand. manos must already hold the current counts, set by the caller.
     */
    public void reparteMasCartas(){
        int faltantes=0;
        for(int j=0;j<4;j++){
            faltantes=4-manos[j];
            int cartasReparti = 0;
            int limite = indiceActual + faltantes;
            // Also stops at maxActual, so a nearly empty deck deals only what is left; for
            // example, indiceActual 38, maxActual 40 and 3 missing cards deal only positions 38
            // and 39.
            for(int k=indiceActual;k<limite && k<maxActual;k++){
                for(int i=0;i<4;i++){
                    if(imanos[j][i].equals("-")){
                        imanos[j][i]=imazo[Integer.parseInt(icartas[k])];
                        cartasReparti++;
                        // Setting i to 4 ends the slot scan, so each deck position fills exactly
                        // one slot.
                        i=4;
                    }
                }
            }
            if( cartasReparti != faltantes){
            	// Se acabó el mazo: se rebarajan los descartes para completar la mano
            	barajaDescartes();
            	// barajaDescartes has set indiceActual to 0, so limite1 is just faltan1 and the
            	// rest comes from the start of the new order; in the example above, one card comes
            	// from position 0.
            	int faltan1 = faltantes - cartasReparti;
            	int limite1 = indiceActual + faltan1;
                for(int k=indiceActual;k<limite1 && k<maxActual;k++){
                    for(int i=0;i<4;i++){
                        if(imanos[j][i].equals("-")){
                            imanos[j][i]=imazo[Integer.parseInt(icartas[k])];
                            i=4;
                        }
                    }
                }
                indiceActual= indiceActual + faltan1;
            }
            else{
                // Advances past the positions just dealt, ready for the next seat.
                indiceActual = indiceActual + faltantes;
            }
        }
    }

    /**
     * Stores carta as a decimal string in the first blank slot. Setting i to 40 ends the loop
     * after one write, and when no blank slot is left nothing is written.
     */
    public void insertaCartaInd(int carta){
        int i=0;
        while(i<4*10){
            if((icartas[i]).equals(" ")){
                icartas[i]=""+carta;
                i=4*10;
            }
            i++;
        }
    }
    /**
     * Compares as strings, so 7 matches "7"; scans up to all 40 slots and returns false when the
     * value is absent.
     */
    public boolean yaEstaCartaInd(int carta){
        int i=0;
        boolean exito=false;
        while(i<4*10 && exito==false){
            if((icartas[i]).equals(carta+"")){
                exito=true;
            }
            i++;
        }
        return exito;
    }
    /**
     * True while icartas has any blank slot; this is what keeps both shuffle loops running.
     */
    public boolean quedanHuecosInd(){
        int i=0;
        boolean exito=false;
        while(i<4*10 && exito==false){
            if((icartas[i]).equals(" ")){
                exito=true;
            }
            i++;
        }
        return exito;
    }
    /**
     * Returns the index of the first "5o" in the given array, or -1; every entry must be non-null.
     */
    public int posicionCincoOrosInd(String[] mano){
        int i=0;
        int exito=-1;
        while(i<mano.length && exito==-1){
            if((mano[i]).equals("5o")){
                exito=i;
            }
            i++;
        }
        return exito;
    }
    /**
     * Returns the lowest seat whose hand contains "5o", or -1 when no hand holds it, for example
     * when it went to the table or was never dealt.
     */
    public int quienEmpiezaInd(){
        int i=0;
        int exito=-1;
        while(i<4 && exito==-1){
            if(posicionCincoOrosInd(imanos[i])!=-1){
                exito=i;
            }
            i++;
        }
        return exito;
    }

    /**
     * True when two of the seat's four cards share a comparison rank from traduceNumeroIndReal, so
     * a 2 pairs with a 1 and a 3 pairs with a 12; for example, "2e" and "1c" count as a pair.
     * Every slot must hold a card code, because "carta_-" or "carta_ " leaves no digits for
     * parseInt.
     */
    public boolean tienePares(int jugador){
        boolean exito=false;
        for(int i=0;i<3 && exito==false;i++){
            for(int j=i+1;j<4 && exito==false;j++){
                if( traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][i]))==traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][j])) ){
                    exito=true;
                }
            }
        }
        return exito;
    }
    /**
     * Sums the four game values (3s and figures count 10, 2s count 1) and returns true above 30;
     * for example, 12, 11, 10 and 1 give 31.
     */
    public boolean tieneJuego(int jugador){
        boolean exito=false;
        int suma=0;
        for(int i=0;i<4;i++){
            suma+=traduceNumeroInd(dameNumero("carta_"+imanos[jugador][i]));
        }
        if(suma>30){
            exito=true;
        }
        return exito;
    }
    /**
     * Same pair test as tienePares, but on mano, whose strings already carry the "carta_" prefix.
     */
    public boolean tienesPares(){
        boolean exito=false;
        for(int i=0;i<3 && exito==false;i++){
            for(int j=i+1;j<4 && exito==false;j++){
                if( traduceNumeroIndReal(dameNumero(mano[i]))==traduceNumeroIndReal(dameNumero(mano[j])) ){
                    exito=true;
                }
            }
        }
        return exito;
    }
    /**
     * Same total as tieneJuego, but over mano; a blank slot adds -1, because dameNumero gives 0
     * for it.
     */
    public boolean tienesJuego(){
        boolean exito=false;
        int suma=0;
        for(int i=0;i<4;i++){
            suma+=traduceNumeroInd(dameNumero(mano[i]));
        }
        if(suma>30){
            exito=true;
        }
        return exito;
    }
    /**
     * True only when both teams hold a pair: seat 0 or 2 on one side and seat 1 or 3 on the other.
     */
    public boolean apuestasPares(){
        boolean e1=false;
        boolean e2=false;
        for(int j=0;j<4;j++){
            if(tienePares(j)){
                if(j==0 || j==2){
                    e1=true;
                }else{
                    e2=true;
                }
            }
        }
        if(e1 && e2){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Same both-teams test as apuestasPares, using tieneJuego.
     */
    public boolean apuestasJuego(){
        boolean e1=false;
        boolean e2=false;
        for(int j=0;j<4;j++){
            if(tieneJuego(j)){
                if(j==0 || j==2){
                    e1=true;
                }else{
                    e2=true;
                }
            }
        }
        if(e1 && e2){
            return true;
        }else{
            return false;
        }
    }
    /**
     * True when any seat has a total over 30.
     */
    public boolean alguienJuego(){
        boolean e1=false;
        boolean e2=false;
        for(int j=0;j<4;j++){
            if(tieneJuego(j)){
                if(j==0 || j==2){
                    e1=true;
                }else{
                    e2=true;
                }
            }
        }
        if(e1 || e2){
            return true;
        }else{
            return false;
        }
    }
    /**
     * True when any seat has a pair.
     */
    public boolean alguienPares(){
        boolean e1=false;
        boolean e2=false;
        for(int j=0;j<4;j++){
            if(tienePares(j)){
                if(j==0 || j==2){
                    e1=true;
                }else{
                    e2=true;
                }
            }
        }
        if(e1 || e2){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Returns 0 when seat 0 or seat 2 beats both seat 1 and seat 3, and 1 otherwise;
     * quienGanaGrande returns 0 when its first seat wins. For example, if seat 2 beats both 1 and
     * 3, the second bracket is false and the result is 0.
     */
    public int equipoGanaGrande(int j_inicial){
        int salida=1;
        if((quienGanaGrande(0,1,j_inicial)!=0 || quienGanaGrande(0,3,j_inicial)!=0)
        && (quienGanaGrande(2,1,j_inicial)!=0 || quienGanaGrande(2,3,j_inicial)!=0)){
            salida=1;
        }else{
            salida=0;
        }
        return salida;
    }
    /**
     * Same team rule as equipoGanaGrande, using quienGanaChica.
     */
    public int equipoGanaChica(int j_inicial){
        int salida=1;
        if((quienGanaChica(0,1,j_inicial)!=0 || quienGanaChica(0,3,j_inicial)!=0)
        && (quienGanaChica(2,1,j_inicial)!=0 || quienGanaChica(2,3,j_inicial)!=0)){
            salida=1;
        }else{
            salida=0;
        }
        return salida;
    }
    /**
     * Same team rule, using quienGanaPares; its -1 for "nobody has pairs" is not 0, so it counts
     * like a loss for the first seat.
     */
    public int equipoGanaPares(int j_inicial){
        int salida=1;
        if((quienGanaPares(0,1,j_inicial)!=0 || quienGanaPares(0,3,j_inicial)!=0)
        && (quienGanaPares(2,1,j_inicial)!=0 || quienGanaPares(2,3,j_inicial)!=0)){
            salida=1;
        }else{
            salida=0;
        }
        return salida;
    }
    /**
     * Same team rule, using quienGanaJuego, where -1 likewise counts as not won by seat 0 or 2.
     */
    public int equipoGanaJuego(int j_inicial){
        int salida=1;
        if((quienGanaJuego(0,1,j_inicial)!=0 || quienGanaJuego(0,3,j_inicial)!=0)
        && (quienGanaJuego(2,1,j_inicial)!=0 || quienGanaJuego(2,3,j_inicial)!=0)){
            salida=1;
        }else{
            salida=0;
        }
        return salida;
    }
    /**
     * Same team rule, using quienGanaPunto.
     */
    public int equipoGanaPunto(int j_inicial){
        int salida=1;
        if((quienGanaPunto(0,1,j_inicial)!=0 || quienGanaPunto(0,3,j_inicial)!=0)
        && (quienGanaPunto(2,1,j_inicial)!=0 || quienGanaPunto(2,3,j_inicial)!=0)){
            salida=1;
        }else{
            salida=0;
        }
        return salida;
    }
    /**
     * Returns 0 when j1 wins and 1 when j2 wins. It compares how many cards each seat holds of
     * rank 12, then 11, 10, 7, 6, 5, 4 and 1, and the first rank with different counts decides for
     * whoever holds more. Ranks come from traduceNumeroIndReal, so 3s count as 12 and 2s as 1.
     */
    public int quienGanaGrande(int j1,int j2,int j_inicial){
        int salida=1;
        if(numeroCartasDe(12,j1)<=numeroCartasDe(12,j2)){
            if(numeroCartasDe(12,j1)>=numeroCartasDe(12,j2)){
                if(numeroCartasDe(11,j1)>numeroCartasDe(11,j2)){
                    salida=0;
                }else if(numeroCartasDe(11,j1)>=numeroCartasDe(11,j2)){
                    if(numeroCartasDe(10,j1)>numeroCartasDe(10,j2)){
                        salida=0;
                    }else if(numeroCartasDe(10,j1)>=numeroCartasDe(10,j2)){
                        if(numeroCartasDe(7,j1)>numeroCartasDe(7,j2)){
                            salida=0;
                        }else if(numeroCartasDe(7,j1)>=numeroCartasDe(7,j2)){
                            if(numeroCartasDe(6,j1)>numeroCartasDe(6,j2)){
                                salida=0;
                            }else if(numeroCartasDe(6,j1)>=numeroCartasDe(6,j2)){
                                if(numeroCartasDe(5,j1)>numeroCartasDe(5,j2)){
                                    salida=0;
                                }else if(numeroCartasDe(5,j1)>=numeroCartasDe(5,j2)){
                                    if(numeroCartasDe(4,j1)>numeroCartasDe(4,j2)){
                                        salida=0;
                                    }else if(numeroCartasDe(4,j1)>=numeroCartasDe(4,j2)){
                                        if(numeroCartasDe(1,j1)>numeroCartasDe(1,j2)){
                                            salida=0;
                                        }else if(numeroCartasDe(1,j1)>=numeroCartasDe(1,j2)){
                                            // On a full tie, steps round the seats from j_inicial
                                            // (0 to 3, then back to 0), and the first of j1 or j2
                                            // reached wins; for example, j_inicial 3 with j1 0 and
                                            // j2 1 reaches 0 first, so j1 wins. j1 or j2 must be
                                            // in 0 to 3, or the loop never ends.
                                            while(j_inicial!=j1 && j_inicial!=j2){
                                                j_inicial++;
                                                j_inicial=j_inicial%4;
                                            }
                                            if(j_inicial==j1){
                                                salida=0;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }else{
            salida=0;
        }
        return salida;
    }
    /**
     * Returns 0 when j1 wins and 1 when j2 wins, favouring low cards. It compares the counts of
     * rank 1, then 4, 5, 6, 7, 10, 11 and 12; at the first rank that differs, the seat with more
     * cards of that rank wins. A full tie falls back to seat order from j_inicial.
     */
    public int quienGanaChica(int j1,int j2,int j_inicial){
        int salida=1;
        if(numeroCartasDe(1,j1)<=numeroCartasDe(1,j2)){
            if(numeroCartasDe(1,j1)<numeroCartasDe(1,j2)){
                salida=1;
            }else{
                if(numeroCartasDe(4,j1)<=numeroCartasDe(4,j2)){
                    if(numeroCartasDe(4,j1)<numeroCartasDe(4,j2)){
                        salida=1;
                    }else{
                        if(numeroCartasDe(5,j1)<=numeroCartasDe(5,j2)){
                            if(numeroCartasDe(5,j1)<numeroCartasDe(5,j2)){
                                salida=1;
                            }else{
                                if(numeroCartasDe(6,j1)<=numeroCartasDe(6,j2)){
                                    if(numeroCartasDe(6,j1)<numeroCartasDe(6,j2)){
                                        salida=1;
                                    }else{
                                        if(numeroCartasDe(7,j1)<=numeroCartasDe(7,j2)){
                                            if(numeroCartasDe(7,j1)<numeroCartasDe(7,j2)){
                                                salida=1;
                                            }else{
                                                if(numeroCartasDe(10,j1)<=numeroCartasDe(10,j2)){
                                                    if(numeroCartasDe(10,j1)<numeroCartasDe(10,j2)){
                                                        salida=1;
                                                    }else{
                                                        if(numeroCartasDe(11,j1)<=numeroCartasDe(11,j2)){
                                                            if(numeroCartasDe(11,j1)<numeroCartasDe(11,j2)){
                                                                salida=1;
                                                            }else{
                                                                if(numeroCartasDe(12,j1)<=numeroCartasDe(12,j2)){
                                                                    if(numeroCartasDe(12,j1)<numeroCartasDe(12,j2)){
                                                                        salida=1;
                                                                    }else{
                                                                        while(j_inicial!=j1 && j_inicial!=j2){
                                                                            j_inicial++;
                                                                            j_inicial=j_inicial%4;
                                                                        }
                                                                        if(j_inicial!=j1){
                                                                            salida=1;
                                                                        }else{
                                                                            salida=0;
                                                                        }
                                                                    }
                                                                }else{
                                                                    salida=0;
                                                                }
                                                            }
                                                        }else{
                                                            salida=0;
                                                        }
                                                    }
                                                }else{
                                                    salida=0;
                                                }
                                            }
                                        }else{
                                            salida=0;
                                        }
                                    }
                                }else{
                                    salida=0;
                                }
                            }
                        }else{
                            salida=0;
                        }
                    }
                }else{
                    salida=0;
                }

            }
        }else{
            salida=0;
        }
        return salida;
    }
    // Devuelve 0 si gana j1, 1 si gana j2 y -1 si ninguno tiene pares
    public int quienGanaPares(int j1,int j2,int j_inicial){
        int salida=1;
        if(tieneDuplex(j1) && !tieneDuplex(j2)){
            salida=0;
        }else if(!tieneDuplex(j1) && tieneDuplex(j2)){
            salida=1;
        }else if(tieneDuplex(j1) && tieneDuplex(j2)){
            int vsuma1[]=valorDuplex(j1);
            int vsuma2[]=valorDuplex(j2);
            int masalto1=0,maspequeno1=0,masalto2=0,maspequeno2=0;
            // Orders the two pair ranks so that masalto holds the higher one; four alike gives
            // equal values, for example 5 and 5 for four 5s.
            if(vsuma1[0]>vsuma1[1]){
                masalto1=vsuma1[0];
                maspequeno1=vsuma1[1];
            }else if(vsuma1[0]<vsuma1[1]){
                masalto1=vsuma1[1];
                maspequeno1=vsuma1[0];
            }else{
                masalto1=vsuma1[0];
                maspequeno1=vsuma1[1];
            }
            if(vsuma2[0]>vsuma2[1]){
                masalto2=vsuma2[0];
                maspequeno2=vsuma2[1];
            }else if(vsuma2[0]<vsuma2[1]){
                masalto2=vsuma2[1];
                maspequeno2=vsuma2[0];
            }else{
                masalto2=vsuma2[0];
                maspequeno2=vsuma2[1];
            }
            if(masalto1>masalto2){
                salida=0;
            }else if(masalto1>=masalto2){
                if(maspequeno1>maspequeno2){
                    salida=0;
                }else if(maspequeno1>=maspequeno2){
                    while(j_inicial!=j1 && j_inicial!=j2){
                        j_inicial++;
                        j_inicial=j_inicial%4;
                    }
                    if(j_inicial==j1){
                        salida=0;
                    }
                }
            }
        }else{
            if(tieneTrio(j1) && !tieneTrio(j2)){
                salida=0;
            }else if(!tieneTrio(j1) && tieneTrio(j2)){
                salida=1;
            }else if(tieneTrio(j1) && tieneTrio(j2)){
                int vsuma1=0;
                int vsuma2=0;
                vsuma1=valorTrio(j1);
                vsuma2=valorTrio(j2);
                if(vsuma1>vsuma2){
                    salida=0;
                }else if(vsuma1>=vsuma2){
                    while(j_inicial!=j1 && j_inicial!=j2){
                        j_inicial++;
                        j_inicial=j_inicial%4;
                    }
                    if(j_inicial==j1){
                        salida=0;
                    }
                }
            }else if(tienePares(j1) && !tienePares(j2)){
                salida=0;
            }else if(!tienePares(j1) && tienePares(j2)){
                salida=1;
            }else if(tienePares(j1) && tienePares(j2)){
                int vsuma1=0;
                int vsuma2=0;
                vsuma1=valorPar(j1);
                vsuma2=valorPar(j2);
                if(vsuma1>vsuma2){
                    salida=0;
                }else if(vsuma1>=vsuma2){
                    while(j_inicial!=j1 && j_inicial!=j2){
                        j_inicial++;
                        j_inicial=j_inicial%4;
                    }
                    if(j_inicial==j1){
                        salida=0;
                    }
                }
            }else{
                return -1;
            }

        }
        return salida;
    }
    /**
     * Returns 0 for j1, 1 for j2, and -1 when neither total is over 30. When both are over 30, 31
     * beats everything, then 32, then the higher total; for example, 31 beats 40 and 32 beats 40,
     * but 40 beats 33. Equal totals go by seat order from j_inicial.
     */
    public int quienGanaJuego(int j1,int j2,int j_inicial){
        int salida=0;
        if(valorJuego(j1)>30 && valorJuego(j2)>30){
            if(valorJuego(j1)==31 && valorJuego(j2)==31){
                while(j_inicial!=j1 && j_inicial!=j2){
                    j_inicial++;
                    j_inicial=j_inicial%4;
                }
                if(j_inicial==j1){
                    salida=0;
                }else{
                    salida=1;
                }
            }else if(valorJuego(j1)==31){
                salida=0;
            }else if( valorJuego(j2)==31){
                salida=1;
            }else if(valorJuego(j1)==32 && valorJuego(j2)==32){
                while(j_inicial!=j1 && j_inicial!=j2){
                    j_inicial++;
                    j_inicial=j_inicial%4;
                }
                if(j_inicial==j1){
                    salida=0;
                }else{
                    salida=1;
                }
            }else if(valorJuego(j1)==32){
                salida=0;
            }else if( valorJuego(j2)==32){
                salida=1;
            }else if(valorJuego(j1)==valorJuego(j2)){
                while(j_inicial!=j1 && j_inicial!=j2){
                    j_inicial++;
                    j_inicial=j_inicial%4;
                }
                if(j_inicial==j1){
                    salida=0;
                }else{
                    salida=1;
                }
            }else if(valorJuego(j1)>valorJuego(j2)){
                salida=0;
            }else{
                salida=1;
            }
        }else if(valorJuego(j1)>30){
            salida=0;
        }else if(valorJuego(j2)>30){
            salida=1;
        }else{
            return -1;
        }
        return salida;
    }
    /**
     * Compares totals with 30 ranked best and otherwise the higher total winning; ties go by seat
     * order. For example, 30 beats 28 and 28 beats 25. This method makes no check for totals over
     * 30.
     */
    public int quienGanaPunto(int j1,int j2,int j_inicial){
        int salida=0;
        if(valorJuego(j1)==30 && valorJuego(j2)==30){
            while(j_inicial!=j1 && j_inicial!=j2){
                j_inicial++;
                j_inicial=j_inicial%4;
            }
            if(j_inicial==j1){
                salida=0;
            }else{
                salida=1;
            }
        }else if(valorJuego(j1)==30){
            salida=0;
        }else if(valorJuego(j2)==30){
            salida=1;
        }else if(valorJuego(j1)==valorJuego(j2)){
            while(j_inicial!=j1 && j_inicial!=j2){
                j_inicial++;
                j_inicial=j_inicial%4;
            }
            if(j_inicial==j1){
                salida=0;
            }else{
                salida=1;
            }
        }else if(valorJuego(j1)>valorJuego(j2)){
            salida=0;
        }else{
            salida=1;
        }
        return salida;
    }

    /**
     * Total game value of the seat's hand, the figure the juego and punto methods compare; every
     * slot must hold a card code.
     */
    public int valorJuego(int jugador){
        int suma=0;
        for(int i=0;i<4;i++){
            suma+=traduceNumeroInd(dameNumero("carta_"+imanos[jugador][i]));
        }
        return suma;
    }

    /**
     * Returns the rank of the first matching pair, scanning slot pairs (0,1), (0,2) and so on up
     * to (2,3), or 0 when there is none. quienGanaPares calls it only when neither hand has three
     * alike or two pairs, so at that point the pair is unique.
     */
    public int valorPar(int jugador){
        int exito=0;
        int valor=0;
        for(int i=0;i<3 && exito==0;i++){
            for(int j=i+1;j<4 && exito==0;j++){
                if(traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][i]))==traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][j]))){
                    valor=traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][i]));
                    exito=1;
                }
            }
        }
        return valor;
    }
    /**
     * Finds the first pair, then the other two slots: posfalta1 ends as the highest slot outside
     * the pair and posfalta2 as the remaining one. If either matches the pair's rank, the hand has
     * three alike and that rank is returned; otherwise it returns 0. For example, ranks [4, 5, 5,
     * 5] find the pair at slots 1 and 2, with posfalta1 3 and posfalta2 0, and return 5.
     */
    public int valorTrio(int jugador){
        int valor=0;
        int exito=0;
        int posi=0,posj=0;
        for(int i=0;i<3 && exito==0;i++){
            for(int j=i+1;j<4 && exito==0;j++){
                if(traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][i]))==traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][j]))){
                    exito=1;
                    posi=i;
                    posj=j;
                }
            }
        }
        if(exito!=0){
            int posfalta1=0;
            for(int i=0;i<4;i++){
                if(i!=posi && i!=posj){
                    posfalta1=i;
                }
            }
            int posfalta2=0;
            for(int i=0;i<4;i++){
                if(i!=posi && i!=posj && i!=posfalta1){
                    posfalta2=i;
                }
            }
            if((traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posfalta1]))==traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posi]))) || (  traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posfalta2]))==traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posi])) )     ){
                valor=traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posi]));
            }
        }
        return valor;
    }
    /**
     * Element 0 holds the rank of the first pair found; element 1 holds the rank of the other two
     * cards when they match each other, and 0 otherwise. For example, ranks [7, 4, 7, 4] give 7
     * and 4.
     */
    public int[] valorDuplex(int jugador){
        int valor[]=new int[2];
        int exito=0;
        int posi=0,posj=0;
        for(int i=0;i<3 && exito==0;i++){
            for(int j=i+1;j<4 && exito==0;j++){
                if(traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][i]))==traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][j]))){
                    valor[0]=traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][i]));
                    exito=1;
                    posi=i;
                    posj=j;
                }
            }
        }
        if(exito!=0){
            int posfalta1=0;
            for(int i=0;i<4;i++){
                if(i!=posi && i!=posj){
                    posfalta1=i;
                }
            }
            int posfalta2=0;
            for(int i=0;i<4;i++){
                if(i!=posi && i!=posj && i!=posfalta1){
                    posfalta2=i;
                }
            }
            if((traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posfalta1]))==traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posfalta2]))) ){
                valor[1]=traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posfalta1]));
            }
        }
        return valor;
    }
    /**
     * Uses the same slot search as valorTrio and returns whether a third card matches the first
     * pair; four alike also passes, because a leftover card then matches.
     */
    public boolean tieneTrio(int jugador){
        boolean exito=false;
        int exito2=0;
        int posi=0,posj=0;
        for(int i=0;i<3 && exito2==0;i++){
            for(int j=i+1;j<4 && exito2==0;j++){
                if(traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][i]))==traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][j]))){
                    exito2=1;
                    posi=i;
                    posj=j;
                }
            }
        }
        if(exito2!=0){
            int posfalta1=0;
            for(int i=0;i<4;i++){
                if(i!=posi && i!=posj){
                    posfalta1=i;
                }
            }
            int posfalta2=0;
            for(int i=0;i<4;i++){
                if(i!=posi && i!=posj && i!=posfalta1){
                    posfalta2=i;
                }
            }
            if((traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posfalta1]))==traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posi]))) || (  traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posfalta2]))==traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posi])) )     ){
                exito=true;
            }
        }
        return (exito2 !=0 && exito);
    }
    /**
     * True when the two cards outside the first pair match each other, which covers both two
     * different pairs and four alike. For example, [5, 5, 5, 7] fails because 5 and 7 differ, and
     * is left to tieneTrio instead.
     */
    public boolean tieneDuplex(int jugador){
        boolean exito=false;
        int exito2=0;
        int posi=0,posj=0;
        for(int i=0;i<3 && exito2==0;i++){
            for(int j=i+1;j<4 && exito2==0;j++){
                if(traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][i]))==traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][j]))){
                    posi=i;
                    posj=j;
                    exito2=1;
                }
            }
        }
        if(exito2!=0){
            int posfalta1=0;
            for(int i=0;i<4;i++){
                if(i!=posi && i!=posj){
                    posfalta1=i;
                }
            }
            int posfalta2=0;
            for(int i=0;i<4;i++){
                if(i!=posi && i!=posj && i!=posfalta1){
                    posfalta2=i;
                }
            }
            if(traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posfalta1]))==traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][posfalta2])) ){
                exito=true;
            }
        }
        return (exito2!=0 && exito);

    }
    /**
     * Counts the seat's cards whose comparison rank equals valor, so valor 12 counts 12s and 3s,
     * and valor 1 counts 1s and 2s.
     */
    public int numeroCartasDe(int valor,int jugador){
        int n=0;
        for(int i=0;i<4;i++){
            if(traduceNumeroIndReal(dameNumero("carta_"+imanos[jugador][i]) )==valor){
                n++;
            }
        }
        return n;
    }

    /**
     * Returns 3 for a total of exactly 31, 2 for any other total over 30, and 0 otherwise.
     */
    public int cuantoSumaJuego(int jugador){
        if(tieneJuego(jugador)){
            if(valorJuego(jugador)==31){
                return 3;
            }else{
                return 2;
            }
        }else{
            return 0;
        }
    }
    /**
     * Returns 3 for two pairs or four alike, 2 for three alike, 1 for a single pair, and 0
     * otherwise. The checks run from strongest to weakest, because a two-pair hand also passes
     * tienePares.
     */
    public int cuantoSumaPares(int jugador){
        if(tienePares(jugador)){
            if(tieneDuplex(jugador)){
                return 3;
            }else if(tieneTrio(jugador)){
                return 2;
            }else{
                return 1;
            }
        }else{
            return 0;
        }
    }

    public void insertaDescarte(String carta){
        idescartes.add(carta);
    }
    /**
     * Turns the discards into a new deck. imazo gets them in list order from index 0, with the
     * rest blank. icartas gets a random permutation of 0 to size - 1 in its first slots, by the
     * same rejection sampling as barajaCartasInd. indiceActual and maxActual are then reset so
     * dealing walks only those slots, and the discard list is replaced by an empty one. With no
     * discards, the shuffle loop never runs and maxActual becomes 0.
     */
    public void barajaDescartes(){
        imazo=new String[40];
        imazo[0]=" ";
        imazo[1]=" ";
        imazo[2]=" ";
        imazo[3]=" ";
        imazo[4]=" ";
        imazo[5]=" ";
        imazo[6]=" ";
        imazo[7]=" ";
        imazo[8]=" ";
        imazo[9]=" ";
        imazo[10]=" ";
        imazo[11]=" ";
        imazo[12]=" ";
        imazo[13]=" ";
        imazo[14]=" ";
        imazo[15]=" ";
        imazo[16]=" ";
        imazo[17]=" ";
        imazo[18]=" ";
        imazo[19]=" ";
        imazo[20]=" ";
        imazo[21]=" ";
        imazo[22]=" ";
        imazo[23]=" ";
        imazo[24]=" ";
        imazo[25]=" ";
        imazo[26]=" ";
        imazo[27]=" ";
        imazo[28]=" ";
        imazo[29]=" ";
        imazo[30]=" ";
        imazo[31]=" ";
        imazo[32]=" ";
        imazo[33]=" ";
        imazo[34]=" ";
        imazo[35]=" ";
        imazo[36]=" ";
        imazo[37]=" ";
        imazo[38]=" ";
        imazo[39]=" ";
        int i=0;
        // Discards keep their list order in imazo; only their deal order is shuffled, through
        // icartas.
        for(i=0;i<idescartes.size();i++){
          imazo[i]=idescartes.get(i);
        }
        icartas=new String[40];
        icartas[0]=" ";
        icartas[1]=" ";
        icartas[2]=" ";
        icartas[3]=" ";
        icartas[4]=" ";
        icartas[5]=" ";
        icartas[6]=" ";
        icartas[7]=" ";
        icartas[8]=" ";
        icartas[9]=" ";
        icartas[10]=" ";
        icartas[11]=" ";
        icartas[12]=" ";
        icartas[13]=" ";
        icartas[14]=" ";
        icartas[15]=" ";
        icartas[16]=" ";
        icartas[17]=" ";
        icartas[18]=" ";
        icartas[19]=" ";
        icartas[20]=" ";
        icartas[21]=" ";
        icartas[22]=" ";
        icartas[23]=" ";
        icartas[24]=" ";
        icartas[25]=" ";
        icartas[26]=" ";
        icartas[27]=" ";
        icartas[28]=" ";
        icartas[29]=" ";
        icartas[30]=" ";
        icartas[31]=" ";
        icartas[32]=" ";
        icartas[33]=" ";
        icartas[34]=" ";
        icartas[35]=" ";
        icartas[36]=" ";
        icartas[37]=" ";
        icartas[38]=" ";
        icartas[39]=" ";
        // Highest index to draw; nextInt(exito + 1) yields 0 to exito inclusive.
        int exito=idescartes.size()-1;
        int cpos=0;
        int num=0;
        // cpos counts the indexes placed, and the loop ends once every discard has a slot in the
        // order.
        while(cpos<idescartes.size()){
          num=new Random().nextInt(0+exito+1)+0;
          if(!yaEstaCartaInd(num)){
            insertaCartaInd(num);
            cpos++;
          }
        }
        indiceActual=0;
        // Only positions below the discard count are valid, so reparteMasCartas stops there.
        maxActual=idescartes.size();
        // A new list rather than a cleared one, so later discards start a fresh pile.
        idescartes=new ArrayList<String>();
    }
    /**
     * Appends to the table at the index equal to the number of cards already on it. That is the
     * first free slot only while juego is compact, and with 12 cards present the index is out of
     * range.
     */
    public void actualizaJuegoInd(String carta){
        juego[numeroEnJuego()]=carta;
    }
    /**
     * Marks every slot of the seat equal to the bare code carta as played ("-"). For seat 0, it
     * also blanks the matching mano entry, comparing the text after the "carta_" prefix.
     */
    public void actualizaManoInd(String carta,int jugador){
        for(int i=0;i<4;i++){
            if(imanos[jugador][i].equals(carta)){
                imanos[jugador][i]="-";
            }
        }
        if(jugador==0){
            for(int i=0;i<4;i++){
                // The blank check comes first, because substring(6) throws on the one-character "
                // ".
                if(!mano[i].equals(" ") && (mano[i].substring(6)).equals(carta)){
                    mano[i]=" ";
                }
            }
        }
    }
    /**
     * Rebuilds the table without the cards of the given capture, copying the rest to the front in
     * order so juego stays compact; selectJuego is left unchanged.
     */
    public void actualizaJuegoQuitaBaza(ArrayList<String> baza){
        String [] cjuego=new String[12];
        for(int i=0;i<cjuego.length;i++){
            cjuego[i]=" ";
        }
        int posi=0;
        // Blank slots are dropped as well, closing any gaps.
        for(int i=0;i<juego.length;i++){
            if(!juego[i].equals(" ")){
                if(!estaEnBaza(juego[i],baza)){
                    cjuego[posi]=juego[i];
                    posi++;
                }
            }
        }
        juego=cjuego;
    }
    /**
     * Exact string match against each entry; stops at the first hit.
     */
    public boolean estaEnBaza(String carta,ArrayList<String> baza){
        boolean exito=false;
        for(int i=0;i<baza.size() && !exito;i++){
            if((baza.get(i)).equals(carta)){
                exito=true;
            }
        }
        return exito;
    }
    /**
     * Cards the seat still holds: slots that are neither played ("-") nor empty (" ").
     */
    public int numeroCartasInd(int jugador){
        int n=0;
        for(int i=0;i<4;i++){
            if(!imanos[jugador][i].equals("-") && !imanos[jugador][i].equals(" ")){
                n++;
            }
        }
        return n;
    }
    /**
     * Sum of the cards still held by the other three seats.
     */
    public int puntosGanaInd(int jugador){
        int n=0;
        for(int i=0;i<4;i++){
            if(i!=jugador){
                n+=numeroCartasInd(i);
            }
        }
        return n;
    }
    /**
     * Number of entries in the seat's capture pile other than "-".
     */
    public int numeroBazasInd(int jugador){
        int n=0;
        for(int i=0;i<ibazas.get(jugador).size();i++){
            if(!ibazas.get(jugador).get(i).equals("-")){
                n++;
            }
        }
        return n;
    }
    /**
     * Appends every card to the seat's pile; the list is modified in place.
     */
    public void guardaBazas(ArrayList<String> cartas,int jugador){
        ArrayList<String> baza=ibazas.get(jugador);
        for(int i=0;i<cartas.size();i++){
            baza.add(cartas.get(i));
        }
        ibazas.set(jugador,baza);
    }
    /**
     * Backtracking search for unused values whose sum plus objetivo equals 15. It tries each index
     * in turn, marks it in activos with 1, recurses, and on failure subtracts it and unmarks it.
     * It skips any value that would push the running sum past 15. On success, the chosen indexes
     * stay marked 1 for the caller. valores must not be empty, because index 0 is read before any
     * size check. Example: valores [4, 6, 7] with objetivo 5 picks 4 then 6 (4 + 6 + 5 = 15),
     * leaving activos [1, 1, 0].
     */
    public boolean combinaBaza(ArrayList<Integer> valores,ArrayList<Integer> activos,int suma,boolean exito,int objetivo){
        int i=0;
        do{
            if( (valores.get(i)+suma<=15) && (activos.get(i)!=1) ){
                suma+=valores.get(i);
                activos.set(i,1);
                if(suma+objetivo==15){
                    System.out.println("EXITO");
                    return true;
                }else{
                    exito=combinaBaza(valores,activos,suma,exito,objetivo);
                    if(exito==false){
                        suma-=valores.get(i);
                        activos.set(i,0);
                    }
                }
            }
            i++;
        }while(!exito && i<valores.size());
        return exito;
    }
    /**
     * True when the table cards' game values add up to exactly 15; only the first numeroEnJuego()
     * slots are summed, so juego must be compact.
     */
    public boolean tieneEscoba(){
        boolean exito=false;
        int cuantas=numeroEnJuego(),suma=0;
        for(int i=0;i<cuantas;i++){
            suma+=traduceNumeroInd(dameNumero(juego[i]));
        }
        if(suma==15){
            exito=true;
        }
        return exito;
    }
    public int empatanBazasNumCartas(){
        int mayor=0;
        int jugador1=0;
        for(int i=0;i<4;i++){
            if(ibazas.get(i).size()>mayor){
                mayor=ibazas.get(i).size();
                jugador1=i;
            }
        }
        int jugadorsig=-1;
        for(int i=0;i<4;i++){
            if(jugador1!=i){
                if(ibazas.get(i).size()==mayor){
                    jugadorsig=mayor;
                }
            }
        }
        return jugadorsig;
    }
    public int empatanBazasNumSietes(){
        int mayor=0;
        int jugador1=0;
        for(int i=0;i<4;i++){
            if(numeroDeSietes(i)>mayor){
                mayor=numeroDeSietes(i);
                jugador1=i;
            }
        }
        int jugadorsig=-1;
        for(int i=0;i<4;i++){
            if(jugador1!=i){
                if(numeroDeSietes(i)==mayor){
                    jugadorsig=mayor;
                }
            }
        }
        return jugadorsig;
    }
    /**
     * Counts the entries in the seat's pile whose number is 7; entries must carry the "carta_"
     * prefix, as tieneSieteOros also expects.
     */
    public int numeroDeSietes(int jugador){
        int n=0;
        for(int i=0;i<ibazas.get(jugador).size();i++){
            if(dameNumero(ibazas.get(jugador).get(i))==7){
                n++;
            }
        }
        return n;
    }
    public int empatanBazasNumOros(){
        int mayor=0;
        int jugador1=0;
        for(int i=0;i<4;i++){
            if(numeroDeOros(i)>mayor){
                mayor=numeroDeOros(i);
                jugador1=i;
            }
        }
        int jugadorsig=-1;
        for(int i=0;i<4;i++){
            if(jugador1!=i){
                if(numeroDeOros(i)==mayor){
                    jugadorsig=mayor;
                }
            }
        }
        return jugadorsig;
    }
    /**
     * Counts the entries of suit 'o' (damePalo 1) in the seat's pile.
     */
    public int numeroDeOros(int jugador){
        int n=0;
        for(int i=0;i<ibazas.get(jugador).size();i++){
            if(damePalo(ibazas.get(jugador).get(i))==1){
                n++;
            }
        }
        return n;
    }
    /**
     * Returns, in seat order, the seats whose pile holds exactly numero cards; the next two
     * methods do the same for sevens and for 'o' cards.
     */
    public ArrayList<Integer> quienesEmpatanNumCartas(int numero){
        ArrayList<Integer> posiciones=new ArrayList<Integer>();
        for(int i=0;i<4;i++){
            if(ibazas.get(i).size()==numero){
                posiciones.add(i);
            }
        }
        return posiciones;
    }
    public ArrayList<Integer> quienesEmpatanNumSietes(int numero){
        ArrayList<Integer> posiciones=new ArrayList<Integer>();
        for(int i=0;i<4;i++){
            if(numeroDeSietes(i)==numero){
                posiciones.add(i);
            }
        }
        return posiciones;
    }
    public ArrayList<Integer> quienesEmpatanNumOros(int numero){
        ArrayList<Integer> posiciones=new ArrayList<Integer>();
        for(int i=0;i<4;i++){
            if(numeroDeOros(i)==numero){
                posiciones.add(i);
            }
        }
        return posiciones;
    }
    /**
     * Returns the seat with strictly the largest pile; on a tie the lowest seat keeps it, and -1
     * means every pile is empty.
     */
    public int quieneGanaNumCartas(){
        int mayor=0,posicion=-1;
        for(int i=0;i<4;i++){
            if(ibazas.get(i).size()>mayor){
                mayor=ibazas.get(i).size();
                posicion=i;
            }
        }
        return posicion;
    }
    /**
     * Same rule, counting sevens; returns -1 when no pile has one.
     */
    public int quieneGanaNumSietes(){
        int mayor=0,posicion=-1;
        for(int i=0;i<4;i++){
            if(numeroDeSietes(i)>mayor){
                mayor=numeroDeSietes(i);
                posicion=i;
            }
        }
        return posicion;
    }
    /**
     * Same rule, counting 'o' cards.
     */
    public int quieneGanaNumOros(){
        int mayor=0,posicion=-1;
        for(int i=0;i<4;i++){
            if(numeroDeOros(i)>mayor){
                mayor=numeroDeOros(i);
                posicion=i;
            }
        }
        return posicion;
    }
    /**
     * Returns the highest seat whose pile holds "carta_7o", or -1 if none does.
     */
    public int quieneGanaSieteOros(){
        int posicion=-1;
        for(int i=0;i<4;i++){
            if(tieneSieteOros(i)){
                posicion=i;
            }
        }
        return posicion;
    }
    public boolean tieneSieteOros(int jugador){
        boolean exito=false;
        for(int i=0;i<ibazas.get(jugador).size();i++){
            if( (ibazas.get(jugador).get(i)).equals("carta_7o") ){
                exito=true;
            }
        }
        return exito;
    }
    /**
     * Game value used for sums: 1 and 2 are worth 1; 4 to 7 are worth their number; 3, 10, 11 and
     * 12 are worth 10. 0 (a blank slot from dameNumero) gives -1, and any other number falls back
     * to 10.
     */
    public static int traduceNumeroInd(int num){
        int valor=10;
        if(num==0){
            valor=-1;
        }else if(num==1){
            valor=1;
        }else if(num==2){
            valor=1;
        }else if(num==3){
            valor=10;
        }else if(num==4){
            valor=4;
        }else if(num==5){
            valor=5;
        }else if(num==6){
            valor=6;
        }else if(num==7){
            valor=7;
        }else if(num==10){
            valor=10;
        }else if(num==11){
            valor=10;
        }else if(num==12){
            valor=10;
        }
        return valor;
    }
    /**
     * Comparison rank used for pairs and counts: 2 ranks with 1, 3 ranks with 12, and 4 to 7 and
     * 10 to 12 keep their number. 0 gives -1, and any other number falls back to 12.
     */
    public static int traduceNumeroIndReal(int num){
        int valor=12;
        if(num==0){
            valor=-1;
        }else if(num==1){
            valor=1;
        }else if(num==2){
            valor=1;
        }else if(num==3){
            valor=12;
        }else if(num==4){
            valor=4;
        }else if(num==5){
            valor=5;
        }else if(num==6){
            valor=6;
        }else if(num==7){
            valor=7;
        }else if(num==10){
            valor=10;
        }else if(num==11){
            valor=11;
        }else if(num==12){
            valor=12;
        }
        return valor;
    }

    public boolean puedeTirar(){
        return false;
    }

    public boolean puedeTirarCarta(String carta){
        return false;
    }

}
