#!/usr/bin/env bash
# The start command: starts the servers, then the app from its manifest's launcher activity under
# Robolectric (stubs/server/stubserver/StartWalk.java), which walks from screen to screen and writes
# a PNG of each under target/screens/. The API server (stubs/server) runs inside that JVM; servers
# of their own process (e.g. the chat server) are started by the scripts in stubs/start.d/.
set -euo pipefail
cd "$(dirname "$0")/.."
for s in stubs/start.d/*.sh; do
  [ -e "$s" ] && bash "$s"
done
rm -rf target/screens
mvn -B test -Dtest=StartWalk -Dsurefire.failIfNoSpecifiedTests=false "$@"
ls -1 target/screens
