/*
 * Static lookup of names, descriptions and figures for 4 classes x 3 ability slots. classIndex
 * turns a weapon name into a row index by exact match against CLASSES, and get returns the Info at
 * that row and slot. The TABLE row order has to stay in step with CLASSES and with the icon table
 * in AbilityIcons.
 */
package fr.belvoto.client;

/**
 * Description des 12 capacites (4 classes x 3).
 */
public final class AbilityInfo {

    /** Ordre des classes : Epee, Hache, Arc, Baton de mage. */
    public static final String[] CLASSES = {"Epee", "Hache", "Arc", "Baton"};
    /**
     * These display names follow the order of CLASSES, but only CLASSES is used for matching, so
     * passing "Baton de mage" to classIndex gives -1.
     */
    public static final String[] CLASS_LABELS = {"Epee", "Hache", "Arc", "Baton de mage"};

    /**
     * Each entry holds the per-slot text plus cooldown and unlock values; in TABLE, unlock runs 0,
     * 3 and 6 across each class's slots.
     */
    public record Info(String name, String description, String damage, String range, int cooldown, int unlock) {}

    private static final Info[][] TABLE = {
        { // Epee
            new Info("Tourbillon", "Frappe tous les ennemis autour de vous et les repousse.", "7 degats", "Rayon 3,5 blocs", 6, 0),
            new Info("Charge", "Bondissez en avant : le premier ennemi touche subit des degats et est ralenti 2 s.", "6 degats", "Environ 8 blocs", 10, 3),
            new Info("Garde", "Reduit fortement les degats subis (environ 60 %) pendant 3 s, mais vous ralentit.", "Defense", "3 s", 18, 6)
        },
        { // Hache
            new Info("Fendoir", "Coup puissant en arc devant vous, repousse les ennemis touches.", "9 degats", "Cone de 4 blocs", 7, 0),
            new Info("Cri de guerre", "Donne Force I pendant 6 s a vous et aux allies proches.", "Bonus de force", "Rayon 8 blocs", 14, 3),
            new Info("Seisme", "Frappe le sol : degats, ralentissement 3 s et projection en l'air.", "5 degats", "Rayon 5 blocs", 20, 6)
        },
        { // Arc
            new Info("Salve", "Tire 3 fleches en eventail, sans consommer de munitions.", "3,2 par fleche", "Longue portee", 7, 0),
            new Info("Fleche entravante", "Fleche rapide qui ralentit fortement la cible pendant 3 s.", "4 degats", "Longue portee", 12, 3),
            new Info("Roulade", "Bond en arriere et vitesse accrue pendant 2 s pour vous degager.", "Deplacement", "Environ 6 blocs", 10, 6)
        },
        { // Baton
            new Info("Boule de feu", "Lance un projectile enflamme qui met le feu 2 s a la cible.", "8 degats", "Longue portee", 5, 0),
            new Info("Soin", "Soigne 3 coeurs (6 PV) a vous et aux allies dans la zone.", "+6 PV", "Rayon 6 blocs", 14, 3),
            new Info("Nova de glace", "Onde de froid : degats, ralentissement 4 s et gel des ennemis proches.", "4 degats", "Rayon 5 blocs", 18, 6)
        }
    };

    private AbilityInfo() {}

    /** Index de classe depuis le nom de l'arme (-1 si inconnu). */
    public static int classIndex(String name) {
        // Case-sensitive linear search, in which "-" and null match no entry.
        for (int i = 0; i < CLASSES.length; i++) {
            if (CLASSES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public static Info get(int classIndex, int slot) {
        // Neither index is checked here, so a classIndex of -1 or a slot outside 0-2 throws
        // ArrayIndexOutOfBoundsException.
        return TABLE[classIndex][slot];
    }
}
