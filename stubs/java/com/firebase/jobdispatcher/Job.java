/*
 * Stand-in for Firebase JobDispatcher's Job (com.firebase.jobdispatcher): a tagged job bound to
 * the JobService that would run it.
 */
package com.firebase.jobdispatcher;

public class Job {

    private final Class<? extends JobService> service;
    private final String tag;

    private Job(Class<? extends JobService> service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return tag + " (" + (service == null ? null : service.getSimpleName()) + ")";
    }

    public static class Builder {

        private Class<? extends JobService> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Never validates, unlike the library's build(), which throws on an invalid job.
         */
        public Job build() {
            return new Job(service, tag);
        }
    }
}
