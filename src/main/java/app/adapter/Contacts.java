/*
 * Holder type for contact entries: a name, sort letters fixed at construction, and a mutable
 * checked flag.
 */
package app.adapter;

public class Contacts {

    public static class Contact {

        public Contact(String name, String sortLetters) {
            this.name = name;
            this.sortLetters = sortLetters;
        }
        /**
         * Public and mutable, unlike the name and sort letters, so a list can toggle selection in
         * place.
         */
        public boolean checked;
        private String name;
        private String sortLetters;

        public String getName() {
            return name;
        }

        public String getSortLetters() {
            return sortLetters;
        }


    }
}
