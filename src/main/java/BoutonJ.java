import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;

/**
 * Grid cell that keeps its row, column, 1-based position and color index.
 */
class BoutonJ extends JButton
{
    int Couleur;//actuelle
    int Ligne;
    int Colonne;
    int Position;//actuelle
    
    public BoutonJ(String texte) 
    {
        super(texte);
        setPreferredSize(new Dimension(100, 100));
    } //fin constructeur
    
    private void colorier()
    {
        // Indices 0 to 5 follow the order of the choices in MemoColorG.choisir; any other value
        // restores the default background.
        switch(Couleur)
        {
            case 0://rose saumon
                setBackground(new Color(225, 50, 50));
                break; 
            case 1://vert eléctrique
                setBackground(new Color(50, 225, 50));
                break;
            case 2://bleu poudre
                setBackground(new Color(50, 50, 225));
                break;
            case 3://fluorescent
                setBackground(new Color(225, 225, 50));
                break;
            case 4://bleu de syrius
                setBackground(new Color(50, 225, 255));
                break;
            case 5://mauve phosphorescent
                setBackground(new Color(225, 50, 255));
                break;
            default: setBackground(null);
        }
        this.repaint();
    } //fin methode
    
    //Changer le texte
    public void texte(String s)
    {
        this.setLabel(s);
    } //fin methode
    
    //Changer le texte en fonction de la position dans le tableau de boutons
    public void texte(int i)
    {
        this.setLabel(""+i);
    } //fin methode
    
    //Changer la couleur
    public void couleur(int c)
    {
        // The index is stored as given, even outside 0 to 5.
        this.Couleur = c;
        colorier();
    } //fin methode
    
    //La couleur actuelle
    public int couleur()
    {
        return this.Couleur;
    } //fin methode
    
    //Changer la position
    public void position(int l, int c)
    {
        this.Ligne = l;
        this.Colonne = c;
        // Row-major number from 1 to 9 on a 3x3 grid, e.g. row 1, column 2 gives 6; OPC uses the
        // same formula.
        this.Position = l*3 + c + 1;
    } //fin methode
    
    //La ligne
    public int ligne()
    {
        return this.Ligne;
    } //fin methode
    
    //La colonne
    public int colonne()
    {
        return this.Colonne;
    } //fin methode
    
    //La position
    public int position()
    {
        return this.Position;
    } //fin methode

}//fin classe
