/*
 * A JUnit 4 test that drives the MemoColorG window through its real Swing and AWT components, as a
 * player would. Before each test, user.home is pointed at a fresh temporary folder and the game is
 * started with main. The showing MemoColorG frame is then located, and a listener is put on each
 * grid cell to record which cells light up and in which colour. Helpers find buttons by their text
 * anywhere in a window's component tree, press them later on the event thread, and poll with a
 * time limit until the game reaches the expected state. After each test every window is disposed,
 * so the next test's frame search finds only its own game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Plays the game as a player would: buttons and menus are pressed, dialogs answered by their buttons.
public class MemoColorGTest
{
    /**
     * Colour names indexed by the number BoutonJ.couleur() returns: repondre presses
     * NOMS[couleur], and the wrong-colour test answers (c + 1) % 6, which always stays within
     * these six entries.
     */
    static final String[] NOMS = {"Rouge", "Vert", "Bleu", "Jaune", "Turquoise", "Mauve"};

    /**
     * JUnit creates a new folder before each test and deletes it afterwards, so a score written by
     * one test is never seen by another.
     */
    @Rule
    public TemporaryFolder dossier = new TemporaryFolder();
    /**
     * Where the tests expect the game's score file; some tests check whether it exists, others
     * read or pre-write its single line.
     */
    Path scores;
    MemoColorG jeu;
    // Each cell lit while a sequence is shown, with its colour, in order.
    final List<BoutonJ> allumees = Collections.synchronizedList(new ArrayList<>());
    /**
     * Same index as allumees, since both lists are filled by the same listener call; they are
     * synchronized because the event thread adds to them while the test thread reads.
     */
    final List<Integer> couleurs = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void demarrer()
    {
        // Redirected before main runs, so the game's score file is placed in the temporary folder.
        System.setProperty("user.home", dossier.getRoot().getPath());
        scores = dossier.getRoot().toPath().resolve("Scores.txt");
        MemoColorG.main(new String[0]);
        // Frames disposed by earlier tests are still returned by getFrames, so only a showing
        // MemoColorG is taken.
        for(Frame f : Frame.getFrames())
            if(f instanceof MemoColorG && f.isShowing())
                jeu = (MemoColorG) f;
        for(BoutonJ[] ligne : jeu.Boutons)
            for(BoutonJ b : ligne)
                b.addPropertyChangeListener("background", e -> {
                    // Restoring the default background (null) also fires this property;
                    // isBackgroundSet is false then, so a cell that is lit and then reset adds one
                    // entry, not two.
                    if(b.isBackgroundSet())
                    {
                        allumees.add(b);
                        couleurs.add(b.couleur());
                    }
                });
    }

    @After
    public void fermer() throws Exception
    {
        // Runs on the event thread and waits, so every window is gone before the next test starts.
        SwingUtilities.invokeAndWait(() -> {
            for(Window w : Window.getWindows())
                w.dispose();
        });
    }

    static void attendre(BooleanSupplier condition) throws Exception
    {
        // At most 200 checks 50 ms apart, about ten seconds; the final assert checks once more and
        // fails the test if the condition still does not hold.
        for(int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    static Component chercher(Container c, Predicate<Component> critere)
    {
        // Depth-first, in component order; the first match is returned, and a container that
        // matches is returned without searching inside it.
        for(Component e : c.getComponents())
        {
            Component trouve = critere.test(e) ? e : e instanceof Container ? chercher((Container) e, critere) : null;
            if(trouve != null)
                return trouve;
        }
        return null;
    }

    static Component trouver(Container c, String texte)
    {
        // Swing buttons are matched on getText and AWT buttons on getLabel, both by exact text.
        return chercher(c, e -> e instanceof AbstractButton && texte.equals(((AbstractButton) e).getText())
            || e instanceof Button && texte.equals(((Button) e).getLabel()));
    }

    static Object message(Container c)
    {
        // The window must contain a JOptionPane; its message is whatever object was given to the
        // pane.
        return ((JOptionPane) chercher(c, e -> e instanceof JOptionPane)).getMessage();
    }

    // Waits until the events queued so far, and what they started, are done.
    static void finir() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> { });
    }

    // Waits for a shown window that holds a button with that text.
    static Window fenetre(String texte) throws Exception
    {
        // A one-element array, because the lambda can only capture effectively final variables but
        // must hand back the window it finds.
        Window[] fenetre = new Window[1];
        attendre(() -> {
            for(Window w : Window.getWindows())
                if(w.isShowing() && trouver(w, texte) != null)
                    fenetre[0] = w;
            return fenetre[0] != null;
        });
        return fenetre[0];
    }

    // Presses the button with that text in whatever window shows it, and returns that window.
    static Window appuyer(String texte) throws Exception
    {
        Window w = fenetre(texte);
        appuyer(trouver(w, texte));
        return w;
    }

    // Later, since a modal dialog holds the event thread until it is answered.
    static void appuyer(Component bouton)
    {
        SwingUtilities.invokeLater(() -> {
            if(bouton instanceof AbstractButton)
                ((AbstractButton) bouton).doClick();
            else
                bouton.dispatchEvent(new ActionEvent(bouton, ActionEvent.ACTION_PERFORMED, ""));
        });
    }

    // Presses Jouer and waits until the whole sequence has been shown.
    void jouer() throws Exception
    {
        appuyer("Jouer");
        // Before the press, btJouer is still enabled; while the sequence is playing, processus is
        // not null. Only both conditions together mean that the sequence has finished.
        attendre(() -> !jeu.btJouer.isEnabled() && jeu.processus == null);
    }

    // Clicks the cell and names the colour.
    void repondre(BoutonJ c, int couleur) throws Exception
    {
        appuyer(c);
        // The colour dialog opens after the cell is clicked; fenetre waits for it to appear.
        appuyer(NOMS[couleur]);
        finir();
    }

    @Test
    public void demarrageMontreGrilleBoutonsEtMenus()
    {
        // Nine cells, the 3 by 3 grid indexed as Boutons[row][column].
        assertEquals(9, jeu.pJeu.getComponentCount());
        assertTrue(jeu.pJeu.isShowing());
        for(String texte : new String[] {"Jouer", "Recommencer", "Quitter"})
            assertTrue(trouver(jeu, texte).isShowing());
        assertEquals(3, jeu.menu_bar1.getMenuCount());
        assertEquals("Edition", jeu.menu_bar1.getMenu(0).getText());
        assertEquals("Parametres", jeu.menu_bar1.getMenu(1).getText());
        assertEquals("?", jeu.menu_bar1.getMenu(2).getText());
    }

    @Test
    public void jouerAllongeLaSequenceQuiSeRepeteJusquauBout() throws Exception
    {
        jouer();
        assertEquals(1, allumees.size());
        assertEquals("Score : 1", jeu.lRes.getText());
        BoutonJ premiere = allumees.get(0);
        repondre(premiere, couleurs.get(0));
        assertTrue(jeu.btJouer.isEnabled());
        assertFalse(premiere.isEnabled());

        jouer();
        // The list keeps the first round's single entry, so a second round of two steps makes
        // three; index 1 must repeat the first step's cell and colour.
        assertEquals(3, allumees.size());
        assertSame(premiere, allumees.get(1));
        assertEquals(couleurs.get(0), couleurs.get(1));
        assertEquals("Score : 2", jeu.lRes.getText());
        repondre(allumees.get(1), couleurs.get(1));
        repondre(allumees.get(2), couleurs.get(2));
        assertTrue(jeu.btJouer.isEnabled());
        assertFalse(jeu.Boutons[0][0].isEnabled());
        for(Window w : Window.getWindows())
            assertFalse(w instanceof JDialog && w.isShowing());
        // A won round leaves no score file behind.
        assertFalse(Files.exists(scores));
    }

    @Test
    public void mauvaiseCouleurPerdEtSauveLeScore() throws Exception
    {
        jouer();
        // Always a colour other than the shown one: for example, a shown colour of 5 is answered
        // with 0.
        repondre(allumees.get(0), (couleurs.get(0) + 1) % 6);
        Window perdu = appuyer("OK");
        finir();
        assertEquals("Vous avez perdu!", message(perdu));
        assertTrue(jeu.btJouer.isEnabled());
        // The score of 1 from the lost round is saved as the best score.
        assertEquals("Meilleur score : 1", Files.readString(scores));
        assertFalse(allumees.get(0).isEnabled());

        // The sequence was cleared: the next round shows one step again.
        jouer();
        // One entry from the lost round plus one new step: the sequence restarted at length one.
        assertEquals(2, allumees.size());
        assertEquals("Score : 1", jeu.lRes.getText());
    }

    @Test
    public void mauvaiseCaseAvantLaFinPerdSansBaisserUnMeilleurScore() throws Exception
    {
        Files.writeString(scores, "Meilleur score : 5");
        jouer();
        repondre(allumees.get(0), couleurs.get(0));
        assertTrue(jeu.btJouer.isEnabled());
        jouer();
        // Picks a cell that was not lit for the second round's first step: [1][1] if that step lit
        // [0][0], otherwise [0][0].
        BoutonJ autre = jeu.Boutons[0][0] == allumees.get(1) ? jeu.Boutons[1][1] : jeu.Boutons[0][0];
        repondre(autre, couleurs.get(1));
        appuyer("OK");
        finir();
        assertTrue(jeu.btJouer.isEnabled());
        assertFalse(jeu.Boutons[2][2].isEnabled());
        // Losing at round 2 leaves the stored 5 unchanged, because it is higher.
        assertEquals("Meilleur score : 5", Files.readString(scores));
    }

    @Test
    public void recommencerEffaceLaSequence() throws Exception
    {
        jouer();
        appuyer("Recommencer");
        attendre(() -> jeu.btJouer.isEnabled());
        jouer();
        // One entry from before plus one: after Recommencer, the sequence has only a single step.
        assertEquals(2, allumees.size());
        assertEquals("Score : 1", jeu.lRes.getText());
    }

    @Test
    public void quitterTermineAvecLeStatut0() throws Exception
    {
        List<Integer> statuts = Collections.synchronizedList(new ArrayList<>());
        // The exit check records the status and throws, so System.exit does not stop the test JVM;
        // every other permission is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) { }

            @Override
            public void checkExit(int statut)
            {
                statuts.add(statut);
                throw new SecurityException("sortie");
            }
        });
        try
        {
            appuyer("Quitter");
            attendre(() -> !statuts.isEmpty());
        }
        finally
        {
            // Removed even if the wait fails, so later tests run without the exit interception.
            System.setSecurityManager(null);
        }
        assertEquals(List.of(0), statuts);
    }

    @Test
    public void couleursNommeLesSixCouleurs() throws Exception
    {
        appuyer(jeu.ChangerCouleur);
        // The message is read after OK has closed the dialog, since the pane is still inside the
        // window that was returned.
        String message = (String) message(appuyer("OK"));
        for(String nom : NOMS)
            assertTrue(message, message.contains(nom));
    }

    @Test
    public void difficulteChangeLaDureeEtFermerLaGarde() throws Exception
    {
        String[] choix = {"Difficile", "Moyen", "Facile"};
        // Each period is expected for the difficulty at the same index, for example 100 for
        // Difficile.
        int[] periodes = {100, 700, 1300};
        for(int i = 0; i < 3; i++)
        {
            appuyer(jeu.Dif);
            appuyer(choix[i]);
            int attendue = periodes[i];
            attendre(() -> jeu.Periode == attendue);
        }
        appuyer(jeu.Dif);
        Window d = fenetre("Moyen");
        // Sends the same event as the window's close box, without choosing any level.
        SwingUtilities.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        attendre(() -> !d.isShowing());
        finir();
        // Closing the dialog leaves the last chosen period, Facile's 1300, in place.
        assertEquals(1300, jeu.Periode);
    }

    // Chooses the menu item, returns the text its window shows, and closes that window.
    String texteDeLaFenetre(JMenuItem item) throws Exception
    {
        appuyer(item);
        Window w = appuyer("Fermer la fenêtre");
        attendre(() -> !w.isShowing());
        // Read after closing; the text area is still in the hidden window.
        return ((JTextArea) chercher(w, e -> e instanceof JTextArea)).getText();
    }

    static String ressource(String nom) throws Exception
    {
        // The name is resolved relative to MemoColorG's class, and the bytes are decoded as UTF-8.
        try(InputStream in = MemoColorG.class.getResourceAsStream(nom))
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aideMontreLeTexteDAide() throws Exception
    {
        // CRLF line endings are turned into LF, so the comparison does not depend on how the text
        // area's content was read.
        assertEquals(ressource("Aide.txt"), texteDeLaFenetre(jeu.Help).replace("\r\n", "\n"));
    }

    @Test
    public void aProposMontreLeTexteAPropos() throws Exception
    {
        assertEquals(ressource("Apropos.txt"), texteDeLaFenetre(jeu.APropos).replace("\r\n", "\n"));
    }

    @Test
    public void meilleurScoreMontreLaLigneGardee() throws Exception
    {
        Files.writeString(scores, "Meilleur score : 7");
        // The stored line is shown exactly as written, so no line ending is normalized here.
        assertEquals("Meilleur score : 7", texteDeLaFenetre(jeu.MeilleurScore));
    }

    @Test
    public void reinitialiserRemetAZeroDesLeDemarrage() throws Exception
    {
        Files.writeString(scores, "Meilleur score : 5");
        appuyer(jeu.Reinitialiser);
        finir();
        // Resetting writes 0 even over a higher best score that is already stored.
        assertEquals("Meilleur score : 0", Files.readString(scores));
    }
}
