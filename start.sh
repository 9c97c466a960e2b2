#!/usr/bin/env bash
# The start: plays the Unity game's part; reads one call or tap a line from standard input
# (see example/com/bradaza/host/HostExample.java). "./start.sh base" runs without the channel.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/test.cp -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dhost.mode="${1:-channel}" \
  -cp "target/test-classes:target/classes:$(cat target/test.cp)" com.bradaza.host.HostExample
