/**
 * Records one step of the sequence, a cell's row, column and colour index, with Pos derived as
 * row*3 + column + 1 (row 1, column 2 gives 6), so sequence steps match by Pos and Coul.
 */
class OPC 
{
    public int Pos, Ligne, Colonne, Coul;
    
    public OPC(int l, int c, int co)
    {
        Ligne=l;
        Colonne = c;
        Pos = l*3 + c + 1;
        Coul = co;
    }
}
