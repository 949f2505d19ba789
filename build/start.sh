#!/usr/bin/env bash
# The start: builds the app (unless built), then runs it under Robolectric with the server stand-in, reading
# commands on standard input (README.md lists them).
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/test-classes/com/calvirex/app/start/Start.class ] || mvn -B -q -DskipTests process-test-classes >&2
exec java -Xmx3g --add-opens=java.base/java.io=ALL-UNNAMED --add-opens=java.base/java.lang=ALL-UNNAMED -Drobolectric.graphicsMode=NATIVE -Duser.timezone=Asia/Shanghai -Djdk.net.hosts.file=build/hosts -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stderr \
    -cp "target/test-classes:target/classes:target/lib-classes:$(cat target/test.classpath)" com.calvirex.app.start.Start
