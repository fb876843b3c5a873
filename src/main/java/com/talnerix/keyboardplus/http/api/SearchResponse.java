/*
 * Parsed search reply whose payload groups HelpInfo arrays into three named lists, held by the
 * inner Response type.
 */
package com.talnerix.keyboardplus.http.api;

public class SearchResponse extends BasicResponse {

    public Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * As a non-static inner class, each Response can only be built through an enclosing
     * SearchResponse, e.g. outer.new Response(a, b, c). Its three fields are package-private, so
     * code outside this package reaches them only through the getters and setters.
     */
    public class Response{
        HelpInfo[] sanatatea_zi;
        HelpInfo[] prim_ajutor;
        HelpInfo[] interviuri_sanatoase;

        public Response(HelpInfo[] sanatatea_zi, HelpInfo[] prim_ajutor, HelpInfo[] interviuri_sanatoase) {
            this.sanatatea_zi = sanatatea_zi;
            this.prim_ajutor = prim_ajutor;
            this.interviuri_sanatoase = interviuri_sanatoase;
        }

        public HelpInfo[] getSanatatea_zi() {
            return sanatatea_zi;
        }

        public void setSanatatea_zi(HelpInfo[] sanatatea_zi) {
            this.sanatatea_zi = sanatatea_zi;
        }

        public HelpInfo[] getPrim_ajutor() {
            return prim_ajutor;
        }

        public void setPrim_ajutor(HelpInfo[] prim_ajutor) {
            this.prim_ajutor = prim_ajutor;
        }

        public HelpInfo[] getInterviuri_sanatoase() {
            return interviuri_sanatoase;
        }

        public void setInterviuri_sanatoase(HelpInfo[] interviuri_sanatoase) {
            this.interviuri_sanatoase = interviuri_sanatoase;
        }
    }

}
